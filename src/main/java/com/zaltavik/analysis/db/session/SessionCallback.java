/*
 * Receives an order's outcome. DbManager calls onDatabase for queries and onResult with true after
 * a statement succeeds, and never calls onCursor.
 */
package com.zaltavik.analysis.db.session;

import android.database.sqlite.SQLiteDatabase;

import com.zaltavik.analysis.db.cursor.DbCursor;
import com.zaltavik.analysis.db.order.DbOrder;

/**
 * Called on the database thread: onDatabase with the open database for a query order.
 */
public interface SessionCallback {

    void onDatabase(DbOrder order, SQLiteDatabase db);

    void onResult(DbOrder order, boolean result);

    void onCursor(DbOrder order, DbCursor cursor);
}
