/*
 * Wraps a Java-WebSocket client. The inner Socket tracks readyState from the open and close
 * events, and it hands every text message and error to the outer listeners list in the order they
 * were added. Callers fill listeners first and then call connect, which blocks the calling thread
 * for up to ten seconds.
 */
package app.network.socket;

import app.network.socket.protocol.ReadyState;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocket connection that sends the given headers on its handshake and hands each incoming
 * message and error to its listeners.
 */
public class WebSocketClient {
    public static final int CONNECT_TIMEOUT_SECONDS = 10;

    /**
     * Copy-on-write, so listeners can be added or removed while the socket's thread is looping
     * over them; each loop sees a snapshot.
     */
    public final List<InitCallback> listeners = new CopyOnWriteArrayList<>();
    public final Socket socket;

    public WebSocketClient(URI uri, Map<String, String> headers) {
        socket = new Socket(uri, headers);
    }

    /**
     * Blocks until the handshake ends or fails, at most CONNECT_TIMEOUT_SECONDS.
     */
    public void connect() {
        try {
            // The boolean result of connectBlocking is dropped, so callers learn whether the
            // connection opened only from socket.readyState.
            socket.connectBlocking(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller's thread still sees it.
            Thread.currentThread().interrupt();
        }
    }

    public void reconnect() {
        try {
            socket.reconnectBlocking();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void send(String message) {
        socket.send(message);
    }

    public class Socket extends org.java_websocket.client.WebSocketClient {
        /**
         * Volatile because the socket's thread writes it and other threads read it; this class
         * only ever moves it from CONNECTING to OPEN and CLOSED.
         */
        public volatile ReadyState readyState = ReadyState.CONNECTING;

        Socket(URI uri, Map<String, String> headers) {
            super(uri, headers);
        }

        public void ping() {
            sendPing();
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            readyState = ReadyState.OPEN;
        }

        @Override
        public void onMessage(String message) {
            for (InitCallback listener : listeners) {
                listener.onMessage(message);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            readyState = ReadyState.CLOSED;
        }

        @Override
        public void onError(Exception ex) {
            for (InitCallback listener : listeners) {
                listener.onError(ex);
            }
        }
    }
}
