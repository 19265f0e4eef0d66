/*
 * Queues EventBatch objects built from database rows and uploads them chunk by chunk on the base
 * class handler. addEvents wraps a row list, and enqueue posts sendRunnable unless a run is
 * already active or scheduled. Each run merges small untouched head batches, builds or reuses a
 * payload, uploads it with ReportUploader and reports the outcome to the BatchCallback through
 * notifyCallback. When the network is down the run stops with waitingForNetwork set, and
 * onNetworkChanged posts a new run once it returns.
 */
package com.zaltavik.analysis.eventdb.batch;

import com.zaltavik.analysis.eventdb.queue.BaseTaskQueue;
import com.zaltavik.analysis.network.receiver.NetworkChangeListener;
import com.zaltavik.analysis.network.receiver.NetworkStateReceiver;
import com.zaltavik.analysis.upload.ReportUploader;

import java.util.List;

/**
 * 待发送的数据放在此队列里，按批次上传
 */
public class BatchSender extends BaseTaskQueue<EventBatch>
        implements NetworkChangeListener {

    /**
     * Registers for network changes so that a run paused for lack of network can be restarted.
     */
    public BatchSender() {
        NetworkStateReceiver.getInstance().addListener(this);
    }
    private BatchCallback callback;
    /**
     * The failure branches of sendRunnable call the callback without a null check, so set it
     * before any batch is enqueued.
     */
    public void setCallback(BatchCallback callback) {
        this.callback = callback;
    }


    /**
     * True with two or more batches queued; EventUploader reads it to decide whether to fetch more
     * rows ahead.
     */
    public boolean hasMultipleBatches() {
        return pendingCountSafe() >= 2;//队列中还有剩余项的话，无需请求新的数据库包
    }

    public int pendingCount(){
        return pending==null?0:pending.size();//此值跟实际长度会有一个时间差
    }
    public int pendingCountSafe(){
        lock();
        int count = pending==null?0:pending.size();
        unlock();
        return count;
    }
    /**
     * @param events 从数据库中读取的数据
     */
    public void addEvents(List events) {
        if (events != null && events.size() > 0) {
            enqueue(new EventBatch(events));
        }
    }

    private int enqueueCounter = 0;
    /**
     * Sequence numbers start at 1 and grow by one per enqueue. Because of the 50 ms delay, batches
     * added before the run starts are still in the queue for its merge step.
     */
    private void enqueue(EventBatch b) {
        lockQueue();
        pending.add(b);
        enqueueCounter++;
        b.sequence = enqueueCounter;
        boolean outerRunning = running;
        boolean outerScheduled = scheduled;
        unlockQueue();

        if(!outerRunning && !outerScheduled) {
            scheduled = true;
            mHandler.postDelayed(sendRunnable, 50);

        }
    }

    /**
     * 逐个批次发送，网络不可用时暂停，等网络恢复后再继续
     */

    private Runnable sendRunnable = new Runnable() {
        @Override
        public void run() {
        	try
        	{
	            scheduled = false;
	
	            // Offline, the run ends without taking a batch; waitingForNetwork lets
	            // onNetworkChanged post the next run.
	            if (callback != null && !callback.isNetworkConnected()) {
	                waitingForNetwork = true;
	                return;
	            } else {
	            	waitingForNetwork = false;
	
	        	    boolean shouldSend = true;
	        		// Repeats while a batch was taken or an online retry was requested, so one run
	        		// drains the whole queue.
	        		while(shouldSend) {
	            	lockQueue();
	            	running = true;
	            	shouldSend = false;
		            List<EventBatch> batches = pending;
		            int batchCount = batches.size();
		            EventBatch batch = null;
		            if (batchCount > 0) {
		                shouldSend = true;
		                batch = batches.get(0);
		                //尝试合并后续还没有遍历的批次，凑够50条
		                if(batch.events!=null && batch.getRowIndex()==0 && batch.events.size()<50){//等待发送中的批次，还没有遍历
		                	// Only batches whose rows are not yet built (rowIndex 0) are merged.
		                	// Example: heads of 20, 40 and 10 rows give a head of 60; the 10-row
		                	// batch stays because 60 is already at least 50, so a head can exceed
		                	// 50 rows.
		                	int tryCount = batchCount;
		                	for(int i=1;i<tryCount;i++){
		                		EventBatch nextBatch = batches.get(i);
		                		if(nextBatch.events!=null && nextBatch.getRowIndex()==0){//等待发送中的批次，还没有遍历
		                			if(batch.events.size()<50){//这里还没凑够
		                				batch.events.addAll(nextBatch.events);
		                				batches.remove(nextBatch);//移除合并的批次
		                				tryCount = pending.size();//重新请求长度
		                				i--;//移除后下一个批次占了当前下标
		                				continue;
		                			}else{
		                				break;//凑够50了，留给下次
		                			}
		                		}else{//批次不对，继续循环
		                			continue;
		                		}
		                	}
		                }
		            }else{
		            	shouldSend = false;
		            	// Cleared under the queue lock, so a batch enqueued from now on posts a new run.
		            	running = false;
		            }
		            unlockQueue();
	
		            if(batch!=null && batch.events!=null){
		            	// A batch in retry resends its cached payload; only a fresh build advances
		            	// rowIndex to the next chunk.
		            	boolean retry = batch.getRetryCount()>0;
		            	if(!retry){
		            		// A non-retrying batch whose rows have all been built has nothing left
		            		// to send and is dropped.
		            		if(!batch.hasRemainingRows()){
				            	lockQueue();
		            			pending.remove(batch);//如果不需要重试，又把所有数据遍历了，就移除这个节点
		            			unlockQueue();
		            			continue;//回到循环一直工作到没包可发
		            		}
		            	}
		            	
		            	String payload;
		            	if(retry){//重试状态，复用上次组装的payload
		            		payload = batch.getPayload();
		            	}else//否则说明是组包（这里可能会内存超量）
		            	{
		            		payload = batch.buildPayload();
		            	}

		                // On the build path a null payload comes from an OutOfMemoryError in
		                // buildPayload, which also clears the rows; the batch is dropped without
		                // calling the callback.
		                if(payload==null){
			            	lockQueue();
		                	pending.remove(batch);//组包失败，移除这个节点
                			unlockQueue();
		                	continue;//回到循环一直工作到没包可发
		                }
		                boolean success = false;
		                try{
		                	success = ReportUploader.upload(payload);
		                	// Counted only when upload returns; an OutOfMemoryError leaves success
		                	// false and the attempt uncounted.
		                	batch.recordAttempt();
		                }catch(OutOfMemoryError e){
		                	e.printStackTrace();
		                }

		                if (success) {
		                    notifyCallback(batch, true);

		                } else {

		                    // Trace online: retryCount goes 1, 2, 3 over immediate resends, and
		                    // the fourth failure finds canRetry false and reports the batch as
		                    // unsent. Offline, retryCount is raised to at least 1 so the cached
		                    // payload is resent after the network returns.
		                    if (batch.canRetry() && !batch.hasTooManyAttempts()) {
		                        if (callback.isNetworkConnected()) {
		                            batch.incrementRetry();
		                            shouldSend = true;
		                        } else {
		                            if (batch.getRetryCount() == 0)//只加一次就ok了
		                                batch.incrementRetry();
		                            waitingForNetwork = true;
		                            shouldSend = false;
		                        }
		                    } else {
		                        notifyCallback(batch, false);//不能再重试了，通知上层发送失败
		                        // After giving up, the loop moves on to the next batch only while
		                        // online.
		                        if (callback.isNetworkConnected())
		                            shouldSend = true;
		                        else {
		                            waitingForNetwork = true;
		                            shouldSend = false;
		                        }
		                    }
		                }

	                
		            }

	        	}
            }
            // Everything is inside try/catch so that an exception cannot escape into the handler.
            // running is cleared in that case too, so a later enqueue posts a new run.
            lock();
            running = false;
            unlock();
        	}catch(Throwable t){
        		t.printStackTrace();
        		lock();
        		running = false;
        		unlock();
        	}
        }
    };

    
    public void scheduleSend(int delay){
        lock();
    	boolean outerRunning = running;
        boolean outerScheduled = scheduled;
        unlock();
    	if(!outerRunning && !outerScheduled) {
            scheduled = true;
            mHandler.postDelayed(sendRunnable, delay);

        }
    }

    private void notifyCallback(EventBatch batch, boolean sent) {
    	// After a success the retry count resets; a batch with rows left stays at the head so the
    	// next loop builds its next chunk, while a failed batch is always removed.
    	if(sent)
    		batch.resetRetry();
        if (!sent || !batch.hasRemainingRows()){//发送失败或者数据已全部发送时，移除这个节点
			lockQueue();
			pending.remove(batch);
			unlockQueue();
		}

        if (callback != null) {
            // sent arrives as needDeleteFromDbAfterUpload, and getIdList still holds the IDs of
            // the last built chunk.
            callback.onBatchFinished(batch, sent);
        }
    }

    private boolean waitingForNetwork;

    @Override
    public void onNetworkChanged(boolean isNetworkAvailable, boolean isWifi) {

        // Only resumes when a run stopped for lack of network.
        if (waitingForNetwork && isNetworkAvailable) {
            waitingForNetwork = false;
                scheduleSend(100);
        }
    }
}
