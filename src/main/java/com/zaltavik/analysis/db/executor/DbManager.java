/*
 * Implements DbExecutor on one HandlerThread. open posts the database opening as the first task,
 * so later orders queue behind it, run one at a time in the order posted, and see the open
 * database. The hosts map is written by callers and read on the database thread, which is why it
 * is a concurrent map.
 */
package com.zaltavik.analysis.db.executor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;

import com.zaltavik.analysis.db.order.DbOrder;
import com.zaltavik.analysis.db.order.DbOrderType;
import com.zaltavik.analysis.db.order.DbSchema;
import com.zaltavik.analysis.eventdb.EventDbHost;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs every order on one thread, in the order given. A query order's callback gets the open
 * database; an insert into a bound table is skipped while its host disables collection, and the
 * host is told of each insert.
 */
public class DbManager implements DbExecutor {
    private Handler handler;
    private SQLiteDatabase db;
    private final Map<String, EventDbHost> hosts = new ConcurrentHashMap<>();

    @Override
    public void open(final Context context, final String name, final int version) {
        HandlerThread thread = new HandlerThread("analysis_db");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The helper's onCreate and onUpgrade do nothing, so tables come only from the
                // CREATE orders of bindTable, and a version change leaves existing tables
                // untouched.
                db = new SQLiteOpenHelper(context, name, null, version) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }.getWritableDatabase();
            }
        });
    }

    @Override
    public void bindTable(final String table, EventDbHost host) {
        // The host is stored before the create order is posted, so any insert posted afterwards is
        // already gated by it.
        hosts.put(table, host);
        execute(DbSchema.createOrder(DbSchema.createTableSql(table), null));
    }

    @Override
    public void execute(final DbOrder order) {
        // Orders given before open, and null orders, are dropped without notice.
        if (handler == null || order == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (order.type == DbOrderType.ALYDBOrderTypeQuery) {
                        // A query order must carry a callback; its sql is null and is never run.
                        order.callback.onDatabase(order, db);
                        return;
                    }
                    EventDbHost host = order.table == null ? null : hosts.get(order.table);
                    boolean insert = order.type == DbOrderType.ALYDBOrderTypeInsertData;
                    // An insert into a table whose host has collection off is dropped without a
                    // callback or a notice. Orders with no table skip the host checks.
                    if (insert && host != null && !host.isCollectEnabled()) {
                        return;
                    }
                    db.execSQL(order.sql);
                    if (order.callback != null) {
                        order.callback.onResult(order, true);
                    }
                    if (insert && host != null) {
                        host.onRowInserted(order.table);
                    }
                } catch (Throwable e) {
                    // Errors are printed and swallowed, so one bad order never stops the thread
                    // for the orders behind it.
                    e.printStackTrace();
                }
            }
        });
    }
}
