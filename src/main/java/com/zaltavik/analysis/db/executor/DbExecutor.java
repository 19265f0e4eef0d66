/*
 * The contract for the event database: open it, bind tables to hosts that gate inserts and hear
 * about them, then run orders.
 */
package com.zaltavik.analysis.db.executor;

import android.content.Context;

import com.zaltavik.analysis.db.order.DbOrder;
import com.zaltavik.analysis.eventdb.EventDbHost;

public interface DbExecutor {

    void open(Context context, String name, int version);

    /** Creates the table if needed; the host is asked before inserts into it and told after. */
    void bindTable(String table, EventDbHost host);

    void execute(DbOrder order);
}
