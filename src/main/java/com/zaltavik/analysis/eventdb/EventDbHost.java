package com.zaltavik.analysis.eventdb;

import com.zaltavik.analysis.db.session.SessionCallback;

public interface EventDbHost {
    /**
     * Runs the callback against the event database. Callers pass the batch's ID list, or null, as
     * obj.
     */
    void queryEvents(SessionCallback callback, Object obj);

    boolean isNetworkConnected();

    boolean isUserIdReady();

    /** Told after each row stored in the bound table. */
    void onRowInserted(String table);

    /** Asked before a row is stored. */
    boolean isCollectEnabled();
}
