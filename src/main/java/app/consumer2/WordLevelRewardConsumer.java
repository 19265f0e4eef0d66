/*
 * Passes each message's string form to GameDataUtil.saveLevels with 998 and always returns null.
 * Any failure is logged and swallowed. isReady always returns true.
 */
package app.consumer2;

import app.config.GameDataUtil;

import java.util.concurrent.BlockingQueue;

public class WordLevelRewardConsumer extends BaseConsumer {
    public WordLevelRewardConsumer(BlockingQueue queue) {
        super(queue);
    }

    @Override
    public String process(Object msgObject) {
        try {
            String msg = msgObject.toString();
            GameDataUtil.saveLevels(msg, 998);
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
