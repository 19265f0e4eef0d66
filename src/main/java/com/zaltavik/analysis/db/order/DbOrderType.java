/*
 * Order kinds: DbManager hands queries to their callback, gates inserts, and simply executes every
 * other kind.
 */
package com.zaltavik.analysis.db.order;

public enum DbOrderType {
    ALYDBOrderTypeInsertData,
    ALYDBOrderTypeResetSendState,
    ALYDBOrderTypeQuery
}
