/*
 * Logs every dump message and, when it holds user.uniq_id, stores that id in shared preferences;
 * process returns null in every case, so the message is always acknowledged as a success.
 */
package app.consumer;

import app.device.SharedPrefUtil;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * Consumer that logs dump messages and stores the user's unique id
 *
 */
public class DumpConsumer extends BaseConsumer {
    public DumpConsumer(BlockingQueue queue) {
        super(queue);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public String process(Object message) {
        Log.i("DumpConsumer", message.toString());
        try {
            // A missing user object or uniq_id throws here, and the empty catch swallows it, so
            // the message still counts as a success.
            Map<String, Object> dataMap = super.parseMap(message.toString());
            Map<String, Object> user = (Map<String, Object>) dataMap.get("user");
            String uniqId = user.get("uniq_id").toString();
            SharedPrefUtil.putString("shared_uniq_id", uniqId);
        } catch (Throwable e) {

        }

        return null;
    }
}
