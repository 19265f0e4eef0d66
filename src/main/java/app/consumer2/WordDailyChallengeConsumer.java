/*
 * Passes each message's string form to GameDataUtil.saveDailyLevels with 998 and always returns
 * null. Any failure, including a null message, is logged and swallowed. isReady always returns
 * true.
 */
package app.consumer2;

import app.config.GameDataUtil;

import java.util.concurrent.BlockingQueue;

public class WordDailyChallengeConsumer extends BaseConsumer {

    public WordDailyChallengeConsumer(BlockingQueue queue) {
        super(queue);
    }

    @Override
    public String process(Object msgObject) {
        try {
            String msg = msgObject.toString();
            GameDataUtil.saveDailyLevels(msg, 998);
        } catch (Throwable e) {
            GameDataUtil.logErrorMessage("WordDailyChallengeConsumer", "deal message failed");
        }
        return null;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
