/*
 * Stand-in for the word game's WebSocket server, on this machine. It prints every message it
 * receives, acknowledges each app_log, game_log and event_log message by sending back its key and
 * id, and pushes to every client the messages it is handed.
 */
package server;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

public class GameServer extends WebSocketServer {
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final List<String> deviceHeaders = new CopyOnWriteArrayList<>();
    public volatile boolean acknowledge = true;
    private final CountDownLatch started = new CountDownLatch(1);

    public GameServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    /** Starts listening and waits until the port is bound. */
    public GameServer open() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
        return this;
    }

    /** The base for app.config.Config.SOCKET_BASE. */
    public String base() {
        return "ws://127.0.0.1:" + getPort() + "/ws/api/";
    }

    public void push(String message) {
        System.out.println("[game server] push " + message);
        broadcast(message);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        deviceHeaders.add(handshake.getFieldValue("AI-Game-User"));
        System.out.println("[game server] connected " + handshake.getResourceDescriptor());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        System.out.println("[game server] received " + message);
        received.add(message);
        try {
            JSONObject json = new JSONObject(message);
            String key = json.optString("key");
            if (acknowledge && (key.equals("app_log") || key.equals("game_log") || key.equals("event_log"))) {
                conn.send(new JSONObject().put("key", key).put("id", json.optString("id")).toString());
            }
        } catch (Exception e) {
            System.out.println("[game server] not JSON: " + e.getMessage());
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("[game server] error " + ex);
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
