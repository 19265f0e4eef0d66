/*
 * Receives each text message from a socket connection, parses it as JSON and picks a handler by
 * its "key" field. Data-bearing types get a new consumer built around the shared queue, which then
 * handles the raw message string. Log types only remove the acknowledged event from that queue.
 * setQueue has to be called before messages arrive, since every handled branch uses the queue.
 */
package app.socket;

import app.consumer.BaseConsumer;
import app.consumer.ConfigConsumer;
import app.consumer.DumpConsumer;
import app.consumer2.WordDailyChallengeConsumer;
import app.consumer2.WordGiftConsumer;
import app.consumer2.WordLevelConfigConsumer;
import app.consumer2.WordLevelRewardConsumer;
import app.config.GameDataUtil;
import app.device.DeviceInfo;
import app.network.socket.InitCallback;

import android.text.TextUtils;

import java.util.concurrent.BlockingQueue;

import org.json.JSONObject;

public class MessageListener implements InitCallback {

    public BlockingQueue queue;

    @Override
    public void onError(Exception ex) {
        GameDataUtil.logErrorMessage("WordWebSocketListener", ex.toString());
    }

    @Override
    public void onMessage(String msg) {
        GameDataUtil.logInfo("WordWebSocketListener", "receive message:" + msg);
        try {
            JSONObject baseMsg = new JSONObject(msg);
            // optString yields an empty string when key is absent, and that case is turned into an
            // exception so it reaches the same failure log.
            String type = baseMsg.optString("key");
            if (type.isEmpty()) {
                throw new Exception("message type is empty");
            }
            BaseConsumer consumer;
            switch (type) {
                case "dump":
                    consumer = new DumpConsumer(queue);
                    break;
                case "config":
                    consumer = new ConfigConsumer(queue);
                    break;
                case "chapter":
                    consumer = new WordLevelConfigConsumer(queue);
                    break;
                case "level_content":
                    consumer = new WordLevelRewardConsumer(queue);
                    break;
                case "gift":
                    consumer = new WordGiftConsumer(queue);
                    break;
                case "daily_challenge":
                    consumer = new WordDailyChallengeConsumer(queue);
                    break;
                case "app_log":
                case "game_log":
                case "event_log":
                    // log acknowledgements: drop the matching pending event from the queue
                    String id = baseMsg.optString("id");
                    if (!TextUtils.isEmpty(id)) {
                        // Removal relies on the map built from the id being equal to the queued
                        // event map, and no consumer is created for these types.
                        queue.remove(DeviceInfo.createEventMapWithId(id, null, null));
                    }
                    return;
                default:
                    // Unknown types are logged and dropped without raising an error.
                    GameDataUtil.logWarning("WordWebSocketListener", "unknown message type" + type);
                    return;
            }
            consumer.consume(msg);
        } catch (Exception e) {
            GameDataUtil.logErrorMessage("WordWebSocketListener", "deal message failed");
        }
    }

    @Override
    public void setQueue(BlockingQueue queue) {
        this.queue = queue;
    }
}
