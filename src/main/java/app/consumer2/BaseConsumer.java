/*
 * Adds nothing of its own; it only passes the queue to app.consumer.BaseConsumer.
 */
package app.consumer2;

import java.util.concurrent.BlockingQueue;

public abstract class BaseConsumer extends app.consumer.BaseConsumer {

    public BaseConsumer(BlockingQueue queue) {
        super(queue);
    }
}
