/*
 * Turns one JSON message of the form {"id": ..., "message": ...} into an acknowledgement event.
 * consume parses this envelope and hands the inner message to the subclass's process. If isReady
 * allows, it offers a notification event onto the shared queue, carrying the id and a success or
 * failed result. An empty or null string from process counts as success, and anything else is sent
 * as the failure detail; parseMap is the helper subclasses use to turn the inner message back into
 * a map.
 */
package app.consumer;

import app.config.GameDataUtil;
import app.device.DeviceInfo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import org.json.JSONObject;

/**
 * Abstraction for the commons actions of a consumer 
 *
 */
public abstract class BaseConsumer {
    
    /**
     * Shared outbound queue; acknowledgements are added with offer, so a full bounded queue drops
     * the event instead of blocking.
     */
    public BlockingQueue queue;
    
    public BaseConsumer(BlockingQueue queue) {
        this.queue = queue;
    }

    
    public abstract boolean isReady();
    public abstract String process(Object message);

    public void consume(String value) {
        try {
            /*
            arrives a message like this
            {
            "id": "svd3333",
            "message": {}
            } */
            JSONObject jsonObject = new JSONObject(value);
            final String id = jsonObject.optString("id");
            Object message = jsonObject.opt("message");

            String result = process(message);

            // isReady is checked only after process has run, so a consumer that is not ready still
            // applies the message but queues no acknowledgement.
            boolean accept = isReady();
            if (accept) {
                Map<String, Object> data = new HashMap<>();
                data.put("id", id);
                if (TextUtils.isEmpty(result)) {
                    data.put("result", "success");
                }
                else {
                    data.put("result", "failed");
                    data.put("detail", result);
                }
                Map<String, Object> event = DeviceInfo.createEventMap("notification", data);
                queue.offer(event);
            }
        } catch (Throwable t) {
            // Any failure, including invalid JSON or an exception thrown by process, is only
            // logged, and no acknowledgement is queued.
            GameDataUtil.logWarning("BaseConsumer", "deal message failed");
        }
    }

    /**
     * Returns null both for a null string and when parsing fails, so callers get null rather than
     * an exception.
     */
    public Map<String, Object> parseMap(String value) {
        if (value == null) {
            return null;
        }
        Map<String, Object> result = null;
        try {
            result = GameDataUtil.jsonObjectToMap(new JSONObject(value));
        } catch (Throwable t) {
            GameDataUtil.logErrorMessage("BaseConsumer", "convert string to map error");
        }
        return result;
    }



}
