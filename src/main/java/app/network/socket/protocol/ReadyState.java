/*
 * Connection states; Socket starts at CONNECTING and sets only OPEN and CLOSED.
 */
package app.network.socket.protocol;

/**
 * Connection state of a WebSocketClient's socket.
 */
public enum ReadyState {
    CONNECTING, OPEN, CLOSING, CLOSED
}
