/*
 * Reads a JSON array message and stores its first two elements as shared_word_level_count and
 * shared_word_chapter_level_count. If either element is missing or cannot be read as an int, both
 * keys get 2000 and 10. For example, [1500,20] stores 1500 and 20, while [1500] stores 2000 and
 * 10. A message that is not a JSON array is only logged, and nothing is stored. process always
 * returns null.
 */
package app.consumer2;

import app.device.SharedPrefUtil;
import app.config.GameDataUtil;

import java.util.concurrent.BlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;

public class WordLevelConfigConsumer extends BaseConsumer {
    public WordLevelConfigConsumer(BlockingQueue queue) {
        super(queue);
    }

    @Override
    public String process(Object msgObject) {
        try {
            String msg = msgObject.toString();
            JSONArray ja = new JSONArray(msg);
            try {
                SharedPrefUtil.putInt("shared_word_level_count", ja.getInt(0));
                SharedPrefUtil.putInt("shared_word_chapter_level_count", ja.getInt(1));
            } catch (JSONException e) {
                SharedPrefUtil.putInt("shared_word_level_count", 2000);
                SharedPrefUtil.putInt("shared_word_chapter_level_count", 10);
            }
        } catch (Throwable e) {
            GameDataUtil.logErrorMessage("WordLevelConsumer", "deal message failed");
        }
        return null;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
