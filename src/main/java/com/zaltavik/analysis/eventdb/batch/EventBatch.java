/*
 * Holds one list of event rows and turns it into upload payloads chunk by chunk. buildPayload
 * concatenates the String values of map rows from rowIndex on until a size limit is reached,
 * records their IDs in idList and advances rowIndex, so repeated calls walk the whole list. The
 * retry and attempt counters are driven by BatchSender, and getIdList and getRemainingIds give
 * EventUploader the IDs to delete or mark as failed.
 */
package com.zaltavik.analysis.eventdb.batch;

import com.zaltavik.analysis.strings.EventKeys;

import java.util.List;
import java.util.Map;

/**
 * 数据分批
 */
public class EventBatch {

    /**
     *
     * @param events 需要上传的数据列表
     * */
    public EventBatch(List events){
        this.events = events;
    }
    //用来校对用的
    public int sequence;

    /**
     * True when the last build stopped at a size limit or an OutOfMemoryError rather than at the
     * end of the list.
     */
    public boolean isFull() {
        return full;
    }

    public int getRetryCount() {
        return retryCount;
    }
    public void resetRetry() {
        retryCount = 0;
    }
    public boolean canRetry() {//最多可以重试3次
        return retryCount<3;
    }

    public void incrementRetry() {
        retryCount++;
    }

    /**
     * 总尝试次数，每次上传都会递增
     * 超出一定次数后就不再重试这个批次了
     * */
    private int attemptCount;
    public void recordAttempt(){
        attemptCount++;
    }
    /**
     * Not cleared by resetRetry, so it counts every upload of every chunk; becomes true from the
     * 129th recorded attempt.
     */
    public boolean hasTooManyAttempts(){
        return (attemptCount>128);//最多不超过128次总尝试，兜底
    }

/**
 * BatchSender appends merged batches' rows to this list, and buildPayload clears it after an
 * OutOfMemoryError.
 */
public List events;//对象
    /**
     * Index of the first row not yet taken into a payload.
     */
    private int rowIndex;
    private int dataSize;
    private int itemCount;
    private boolean full;
    private String payload;
    private String idList;
    private int retryCount;

    private int buildCount;//调用buildPayload的计数

    public int getBuildCount() {
        return buildCount;
    }

    public int getLastBatchSize() {
        return lastBatchSize;
    }

    private int lastBatchSize;
    /**
     * Clears per-build output but keeps rowIndex and the counters, so each build starts an empty
     * payload at rowIndex.
     */
    private void reset(){
        itemCount = 0;
        dataSize = 0;
        lastBatchSize = 0;
        idList = null;
        payload = null;
    }
    /**
     * 本类中最复杂的条件分支，建议熟悉业务后再看
     * buildPayload每次调用时，只有还有剩余数据时才组装数据返回
     * */
    private int initialByteLimit = 49152;
    /**
     * Both limits are compared with sums of String.length() values, and each is halved for this
     * batch whenever an append runs out of memory.
     */
    private int laterByteLimit = 16384;
    /**
     * On OutOfMemoryError the rows are cleared and null is returned, after which hasRemainingRows
     * is false.
     */
    public String buildPayload(){
        reset();

        String r = null;
        try{
            r = buildPayloadInternal();
        }catch(OutOfMemoryError e){
            e.printStackTrace();
            reset();
            events.clear();
            System.gc();
        }

        return r;
    }

    private String buildPayloadInternal(){
        if(hasRemainingRows()){
            int startFrom = rowIndex;
            int payloadSize = dataSize;
            full = false;
            StringBuilder bd = new StringBuilder();
            StringBuilder idb = new StringBuilder();

            if(idList != null){
                idb.append(idList);
                idList = null;
            }
            if(payload != null){
                bd.append(payload);
                payload = null;
            }

            boolean append = true;
            int i = startFrom;
            // Rows that are not maps or lack a String value are passed over but still count as
            // visited.
            for(; i < events.size(); i++) {
                Object o = events.get(i);
                if(o instanceof Map)
                {

                    Map m = (Map)o;
                    String s = readStringField(m);
                    if(s!=null) {
                        itemCount++;
                        if(itemCount<=100) //如果条数不超过100，就按正常的来
                        {//初始化状态，按照较宽的上限准备
                            // itemCount already counts this row, so the first row is always taken.
                            // Example: a 60000-char first row goes in alone, and the second row
                            // stops the build.
                            if (s.length()+ payloadSize >= initialByteLimit && itemCount >= 2)
                            {//初始情况，比较严格
                                full = true;
                                break;
                            }
                        }else{//条数较多时，使用更小的上限
                            // payloadSize already includes every earlier item, so a payload over
                            // 16384 chars stops at item 101.
                            if (s.length()+ payloadSize >= laterByteLimit){
                                full = true;
                                break;
                            }
                        }
                        append = true;
                        try{
                            bd.append(s);
                        }catch(OutOfMemoryError e){
                            e.printStackTrace();
                            System.gc();
                            // The halved limit applies to later builds; this row stays unvisited
                            // and is tried again next time.
                            if(itemCount<=100){
                                initialByteLimit = initialByteLimit/2;
                            }else{
                                laterByteLimit = laterByteLimit/2;
                            }
                            append= false;
                        }
                        if(append){
                            payloadSize += s.length();
                            // IDs end with a comma, as in "7,9,"; a row without a usable ID adds
                            // "-1,".
                            idb.append(readIdField(m)).append(",");
                        }else{
                            itemCount--;//没有添加成功
                            full = true;
                            break;
                        }

                    }
                }
            }

            buildCount++;

            // i is the row that stopped the loop, not taken, or the list size. Example: start 40
            // and a break at 77 give 37 rows and rowIndex 77.
            int rowsVisited =  i - startFrom;

            this.rowIndex += rowsVisited;
            this.dataSize = payloadSize;
            this.lastBatchSize = rowsVisited;
            this.idList = idb.toString();
            this.payload = bd.toString();
            return this.payload;
        }else{
            // Reached with no rows left; after reset this returns null.
            return this.payload;
        }
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getDataSize() {
        return dataSize;
    }

    /**
     * 读取数据的ID，没有时返回-1
     * */
    private int readIdField(Map<String, Object> m) {
        // A Long ID is narrowed with intValue; any other type gives -1.
        if(m!=null && m.containsKey(EventKeys.KEY_ID)){
            Object o = m.get(EventKeys.KEY_ID);
            if(o instanceof Integer){
                return (Integer)o;
            }else if(o instanceof Long){
                return ((Long)o).intValue();
            }

        }
        return -1;
    }

    private String readStringField(Map<String, Object> m)
    {
        if(m!=null && m.containsKey(EventKeys.KEY_VALUE)){
            Object o = m.get(EventKeys.KEY_VALUE);
            if(o instanceof String){
                return (String)o;
            }
        }
        return null;
    }

    public String getPayload(){
        return this.payload;
    }

    /**
     * 返回上次组装的数据对应的ID列表
     * */
    public String getIdList(){
        return this.idList;
    }

    public boolean hasRemainingRows() {
        return events != null && rowIndex < events.size();
    }
    /**
     * 把已组装的ID和还没有遍历的数据的ID拼接起来返回
     * */
    public String getRemainingIds(){
        // Example: idList "3,4,", rowIndex 2, and rows 2 and 3 with IDs 5 and 6 give "3,4,5,6".
        StringBuilder idb = new StringBuilder();
        if(events != null){
            idb.append(idList);
            if(!idList.endsWith(",")){
                idb.append(",");
            }
            // Cleared, so getIdList returns null afterwards.
            idList = null;
        }
        for(int i=rowIndex;i<events.size();i++) {
            Object o = events.get(i);
            if(o instanceof Map){
                idb.append(readIdField((Map)o));
                if(i<events.size()-1){
                    idb.append(",");
                }
            }

        }
        return idb.toString();
    }

}
