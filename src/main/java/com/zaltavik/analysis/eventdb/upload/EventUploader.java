/*
 * Moves stored events from the SQLite table into BatchSender and applies upload outcomes back to
 * the table. requestQuery queues a request and posts queryRunnable, which waits until the host
 * reports a user id and then asks the host for the database. There drainEventsFromDb trims the
 * table, selects up to 200 eligible rows, marks them as in flight and hands them to BatchSender.
 * BatchSender reports each chunk through onBatchFinished, which deletes sent rows or stamps a
 * failure time on unsent ones and may request the next query, so the two classes drive each other
 * in a loop. Queries only reach the database after setDbHost.
 */
package com.zaltavik.analysis.eventdb.upload;

import android.database.sqlite.SQLiteDatabase;

import com.zaltavik.analysis.db.cursor.DbCursor;
import com.zaltavik.analysis.db.order.DbOrder;
import com.zaltavik.analysis.db.session.SessionCallback;
import com.zaltavik.analysis.eventdb.EventDbHost;
import com.zaltavik.analysis.eventdb.UploadController;
import com.zaltavik.analysis.eventdb.queue.BaseTaskQueue;
import com.zaltavik.analysis.eventdb.batch.BatchCallback;
import com.zaltavik.analysis.eventdb.batch.BatchSender;
import com.zaltavik.analysis.eventdb.batch.EventBatch;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.AlyLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventUploader extends BaseTaskQueue<QueryRequest>
        implements BatchCallback, UploadController {

    @Override
    public void requestQuery() {
        // Drops the request while more than 16 batches wait to be sent; the count is read without
        // the queue lock.
        if (batchSender != null && batchSender.pendingCount() > 16)
            return;
        lockQueue();
        pending.add(QueryRequest.obtain());
        // Posts queryRunnable only when no run is active or scheduled; otherwise the running loop
        // picks up the new request.
        boolean canStart = !running && !scheduled;
        unlockQueue();
        if (canStart) {
            scheduled = true;
            mHandler.postDelayed(queryRunnable, 10);
        }
    }

    /**
     * userIdReady latches once the host reports a user id; while userIdWaiting is set, the host is
     * not asked again until onUserIdReady.
     */
    private boolean userIdReady, userIdWaiting;

    private Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            QueryRequest request;
            boolean canQuery = true;
            lock();
            scheduled = false;
            running = true;
            unlock();

            // Without a host the check is skipped, and the loop below drains requests with only a
            // debug log.
            if (dbHost != null && !userIdReady) {
                if (!userIdWaiting) {
                    userIdReady = dbHost.isUserIdReady();
                }

                if (!userIdReady) {//userid没有设置，延迟查询数据库
                    //设置等待状态
                    userIdWaiting = true;
                    // Requests remain in pending; onUserIdReady clears the wait and calls
                    // requestQuery to post a new run.
                    canQuery = false;
                    if (ALYSDKConstant.sDebug) {
                        AlyLogUtil.info("tryExeQueryRequest, userid，未获取");
                    }
                }
            }

            while (canQuery) {
                //尝试取出一个请求
                request = null;
                lock();
                if (pending.size() > 0) {
                    request = pending.remove(0);
                } else {
                    canQuery = false;
                }
                unlock();

                if (request != null) {
                    // A request stamped within 20 ms of the last query is dropped, so bursts of
                    // requests collapse into one query.
                    if(lastQueryTime>0
                            && request.timestamp>0
                            && Math.abs(request.timestamp-lastQueryTime)<20
                    ){//距离上次查询不足20毫秒，跳过本次请求
                        continue;
                    }
                    if (dbHost != null) {
                        lastQueryTime = System.currentTimeMillis();
                        // Results arrive through onDatabase; onResult and onCursor are not used
                        // here.
                        dbHost.queryEvents(new SessionCallback()
                        {
                            @Override
                            public void onDatabase(DbOrder order, SQLiteDatabase db) {
                                // Throwable is caught so that a failing drain does not propagate
                                // into the host's session code.
                                try{
                                    drainEventsFromDb(db);
                                }catch(Throwable e){
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onResult(DbOrder order, boolean result) {

                            }

                            @Override
                            public void onCursor(DbOrder order, DbCursor cursor) {

                            }

                        }, null);
                    } else {
                        if (ALYSDKConstant.sDebug) {
                            AlyLogUtil.info("tryExeQueryRequest, 未设置_dbSessionCallback，无法查询发送数据");
                        }
                    }
                }
            }
            lock();
            running = false;
            unlock();
        }

        //记录上次的查询时间，防止20毫秒内重复查询
        private long lastQueryTime;
    };

    /**
     * queryCount picks the periodic work before it is incremented. Trace: calls 0, 5, 10 and so on
     * delete rows with extra_int over 16, and calls 0, 10, 20 and so on enforce the 6000-row cap,
     * so the first call does both.
     */
    void drainEventsFromDb(SQLiteDatabase db){
        if(db==null){
            return;
        }
        //每询问5次删除失败次数过多的数据，每询问10次检查一次全表的数据量
        boolean queryAll = (queryCount%10)==0;
        int count = 0;

        if(queryCount%5==0) {


            StringBuilder sb = new StringBuilder();
            sb.append(EventKeys.DELETE_FROM).append(EventKeys.TABLE_NAME);
            sb.append(" WHERE extra_int > 16");//失败超过16次的数据不再尝试了
            db.execSQL(sb.toString());
        }

        long millis = System.currentTimeMillis();
        StringBuilder countSql = new StringBuilder();
        // The condition ends with millis - failtime > 20*1000, so rows whose recorded failure time
        // is under 20 seconds old are neither counted nor selected.
        countSql.append(EventKeys.WHERE_BEFORE_TIME)
                .append(millis)
                .append("-failtime>20*1000)");
        String where = countSql.toString();


        count = 0;
        countSql.insert(0, EventKeys.SELECT_COUNT_FROM+ EventKeys.TABLE_NAME);
        DbCursor cursor = new DbCursor();
        cursor.wrap(db.rawQuery(countSql.toString(), null));
        if (cursor.hasNext()) {
            cursor.moveToFirst();
            count = cursor.getInt(0, 0);
        }
        cursor.close();
        queryCount++;//用来计次的
        // Example: 6250 eligible rows delete 250 of them, lowest level and oldest date first.
        if (queryAll && count > 6000)//全表的数据限制在6000条以内
        {
            StringBuilder limitSql = new StringBuilder(where);
            limitSql.append(" ORDER  BY level ASC, date ASC LIMIT ").append(count-6000).append(" OFFSET 0 ");
            StringBuilder idsql = new StringBuilder();
            idsql.append("SELECT id FROM ").append(EventKeys.TABLE_NAME).append(limitSql.toString());

            StringBuilder deleteSql = new StringBuilder();
            deleteSql.append(EventKeys.DELETE_FROM).append(EventKeys.TABLE_NAME);
            deleteSql.append(" WHERE ID in (").append(idsql.toString()).append(")");
            db.execSQL(deleteSql.toString());
            StringBuilder totalSql = new StringBuilder();
            totalSql.append(EventKeys.SELECT_COUNT_FROM).append(EventKeys.TABLE_NAME);
            DbCursor totalCursor = new DbCursor();
            totalCursor.wrap(db.rawQuery(totalSql.toString(), null));
            if (totalCursor.hasNext()) {
                totalCursor.moveToFirst();
                // count now holds the whole table's row count rather than only the eligible rows.
                count = totalCursor.getInt(0, 0);
                totalCursor.close();
            }
        }

        if (count > 0) {
            StringBuilder selectSql = new StringBuilder(where);
            // At most 200 rows are read per query.
            selectSql.append(EventKeys.LIMIT_PREFIX).append(200).append("  OFFSET 0 ");
            selectSql.insert(0, "SELECT ID,key,value FROM "+ EventKeys.TABLE_NAME);
            DbCursor rowCursor = new DbCursor();
            rowCursor.wrap(db.rawQuery(selectSql.toString(), null));
            if (rowCursor.hasNext()) {
                rowCursor.moveToFirst();
                ArrayList items = new ArrayList();
                rowCursor.moveToFirst();
                StringBuilder idb = new StringBuilder();
                idb.append(" ( ");
                // Each row becomes a map with the ID, key and value columns, the shape EventBatch
                // reads.
                while (rowCursor.hasNext() ) {
                    Map item = new HashMap();
                    item.put(EventKeys.KEY_ID, rowCursor.getObject(EventKeys.KEY_ID));
                    item.put(EventKeys.KEY_KEY, rowCursor.getString(EventKeys.KEY_KEY));
                    item.put(EventKeys.KEY_VALUE, rowCursor.getString(EventKeys.KEY_VALUE));
                    items.add(item);

                    idb.append(rowCursor.getObject(EventKeys.KEY_ID)).append(",");
                    rowCursor.moveToNext();
                }
                rowCursor.close();
                if (items.size() > 0) {
                    // 这里把状态先改成发送中，防止重复获取
                    idb.deleteCharAt(idb.length()-1);
                    // With the trailing comma removed just above, " ( 4,5,6," becomes " ( 4,5,6 )
                    // ".
                    idb.append(" ) ");
                    StringBuilder sb = new StringBuilder();
                    sb.append("UPDATE ").append(EventKeys.TABLE_NAME)
                            .append(" set sendState='2' ");//2代表已发送，但没有回复
                    sb.append("WHERE ID IN ").append(idb.toString());
                    db.execSQL(sb.toString());
                    // Estimate of rows still waiting: 350 counted minus 200 read leaves 150, so
                    // hasMoreRows becomes true.
                    count = count-items.size();

                    batchSender.addEvents(items);
                } else {
                    if (ALYSDKConstant.sDebugLog) {
                        AlyLogUtil.info("doQueryEventInDBGcd, 当前表中没有符合条件的数据: ");
                    }
                }

                if (count > 0) {
                    hasMoreRows = true;//标记当前数据库还有剩余数据（但并不确定这些数据在当前状态下是否会筛选出来）

                    // Fetches the next rows ahead only while fewer than 2 batches wait and the
                    // network is up. Otherwise onBatchFinished triggers the next query.
                    if (!batchSender.hasMultipleBatches()) {
                        // Offline, no follow-up is posted; onBatchFinished or a later requestQuery
                        // starts the next pass.
                        if (dbHost.isNetworkConnected()) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestQuery();//去求下一批数据
                                }
                            }, 10);//拉开10毫秒，开始继续请求数据
                        } else {
                            if (ALYSDKConstant.sDebug)
                                AlyLogUtil.info("网络未连接，放弃本次数据库轮循");
                        }
                    }
                }
                else
                    hasMoreRows = false;
            }
        }
    }

    private int queryCount;
    private boolean hasMoreRows;

    @Override
    public void onUserIdReady() {
        // Only acts if a query run was held back waiting for the user id.
        if (userIdWaiting) {
            userIdWaiting = false;
            requestQuery();
        }
    }

    private BatchSender batchSender;
    /**
     * Each uploader owns its sender and receives that sender's batch results.
     */
    public EventUploader() {
        batchSender = new BatchSender();
        batchSender.setCallback(this);
    }

    private EventDbHost dbHost;
    @Override
    public void setDbHost(EventDbHost dbHost) {
        this.dbHost = dbHost;
    }

    @Override
    public void onBatchFinished(final EventBatch events, final boolean sent) {
        // order.obj carries events.getIdList() as read when this call is made, which holds the IDs
        // of the last built chunk.
        if(dbHost!=null){
            dbHost.queryEvents(new SessionCallback(){
                @Override
                public void onDatabase(DbOrder order, SQLiteDatabase db) {
                    String ids = (String) order.obj;
                    String where = null;
                    if (events != null && ids != null) {
                        if (!sent) {
                            // On failure the IDs of rows not yet built are added as well, so the
                            // unsent chunk and every remaining row get a failure time.
                            ids = events.getRemainingIds();
                        }

                        // IDs are built with trailing commas; the last one is cut before the IN
                        // list.
                        if (ids.endsWith(",")) {
                            ids = ids.substring(0, ids.length() - 1);
                        }
                        where = " WHERE ID IN (" + ids + ")";

                        if (!sent) {//发送失败，记录失败时间
                            markEventsFailed(db, where);
                        } else {
                            deleteEvents(db, where);
                        }
                    }

                    // A new query follows when rows may remain and fewer than two batches wait, or
                    // when the sender queue is empty.
                    if ((hasMoreRows && !batchSender.hasMultipleBatches()) //还有剩余数据，并且没有待发送的批次
                            ||//或者
                            batchSender.pendingCountSafe() == 0//再没有剩余的累积包
                            ) {
                        requestQuery();
                    }
                }

                @Override
                public void onResult(DbOrder order, boolean ok) {

                }

                @Override
                public void onCursor(DbOrder order, DbCursor cursor) {

                }

            }, events.getIdList());
        }
    }

    private void markEventsFailed(SQLiteDatabase db, String where) {
        if (where != null && where.length() >= 3) {
            long millis = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder();
            sb.append("UPDATE  ").append(EventKeys.TABLE_NAME).append(EventKeys.SET_FAILTIME_PREFIX).append(millis).append(where);//记录失败时间，20秒后可以再次请求
            db.execSQL(sb.toString());
        }
    }

    private void deleteEvents(SQLiteDatabase db, String where) {
        // where comes from onBatchFinished and limits the delete to the sent chunk's IDs.
        StringBuilder sb = new StringBuilder();
        sb.append(EventKeys.DELETE_FROM).append(EventKeys.TABLE_NAME);
        sb.append(where);
        db.execSQL(sb.toString());
    }

    @Override
    public boolean isNetworkConnected() {//提供给上层判断网络的状态，然后决定请求更多的发送数据
        // BatchSender asks this before and after uploads, and it answers with the host's network
        // state.
        return dbHost.isNetworkConnected();
    }
}
