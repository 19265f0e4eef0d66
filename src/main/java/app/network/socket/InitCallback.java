/*
 * The listener contract: the socket of WebSocketClient calls onMessage and onError on every
 * registered listener.
 */
package app.network.socket;

import java.util.concurrent.BlockingQueue;

/**
 * Receives the event queue at init and every socket message and error.
 */
public interface InitCallback {
    void onError(Exception ex);

    void onMessage(String msg);

    void setQueue(BlockingQueue queue);
}
