/*
 * Plain mutable order. The DbSchema factories fill it; table stays null unless the caller sets it,
 * and a null table skips the host checks in DbManager.
 */
package com.zaltavik.analysis.db.order;

import com.zaltavik.analysis.db.session.SessionCallback;

/**
 * One piece of work for the event database: an SQL statement on a table, or a query whose
 * callback is handed the database, with obj passed along to it.
 */
public class DbOrder {
    public DbOrderType type;
    public String sql;
    public String table;
    public Object obj;
    public SessionCallback callback;
}
