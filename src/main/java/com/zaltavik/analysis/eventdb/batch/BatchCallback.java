/*
 * Lets BatchSender report finished batches and ask about network connectivity.
 */
package com.zaltavik.analysis.eventdb.batch;

public interface BatchCallback {
    void onBatchFinished(EventBatch events, boolean needDeleteFromDbAfterUpload);
    boolean isNetworkConnected();
}
