/*
 * A query request stamped with wall-clock milliseconds when made; build it through obtain, because
 * the plain constructor leaves timestamp at 0.
 */
package com.zaltavik.analysis.eventdb.upload;

/**
 * A request to read the next rows, stamped with the time it was made.
 */
public class QueryRequest {
    public long timestamp;

    public static QueryRequest obtain() {
        QueryRequest request = new QueryRequest();
        request.timestamp = System.currentTimeMillis();
        return request;
    }
}
