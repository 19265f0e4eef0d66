/*
 * Builds the event table's DDL and the orders DbManager runs; table and callback are left for the
 * caller to set.
 */
package com.zaltavik.analysis.db.order;

import com.zaltavik.analysis.db.session.SessionCallback;

/**
 * The event table and the orders run on it. sendState is '1' while a row waits and '2' while its
 * batch is out; failtime and extra_int hold the last failure time and the failure count.
 */
public class DbSchema {

    public static String createTableSql(String table) {
        // The table name is joined into the SQL unquoted, so it must be a valid SQLite identifier.
        return "CREATE TABLE IF NOT EXISTS " + table + " (ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " key TEXT, sendState TEXT DEFAULT '1', value TEXT, uuid TEXT, level INTEGER,"
                + " date INTEGER, failtime INTEGER DEFAULT 0, extra_int INTEGER DEFAULT 0)";
    }

    public static DbOrder createOrder(String sql, DbOrderType type) {
        DbOrder order = new DbOrder();
        order.sql = sql;
        order.type = type;
        return order;
    }

    public static DbOrder createQueryOrder(SessionCallback callback, Object obj) {
        // A query carries no SQL. Its callback does the reading on the database thread, with obj
        // as its context.
        DbOrder order = createOrder(null, DbOrderType.ALYDBOrderTypeQuery);
        order.callback = callback;
        order.obj = obj;
        return order;
    }
}
