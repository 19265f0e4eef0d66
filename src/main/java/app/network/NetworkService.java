/*
 * Keeps one WebSocket connection to the game server, with two background loops around it. init
 * builds the single instance, and its constructor connects on a worker thread with URL-encoded
 * device info in a request header; connect then starts the loops. The send loop takes event maps
 * from the shared queue, turns them into JSON and sends them. The ping loop pings an open socket
 * every 30 seconds and reconnects a closed one. The paused flag parks both loops in a very long
 * sleep, and startThreads wakes them by interrupting.
 */
package app.network;

import app.config.GameDataUtil;
import app.device.DeviceInfo;
import app.device.SharedPrefUtil;
import app.network.socket.InitCallback;
import app.network.socket.WebSocketClient;
import app.network.socket.protocol.ReadyState;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Singleton for controlling connection with the server
 *
 */
public class NetworkService {
    public WebSocketClient client;
    public BlockingQueue messageQueue;
    /**
     * Read by both loops and written by startThreads, which clears it before interrupting the
     * threads.
     */
    public boolean paused = false;
    public Thread sendThread;
    public Thread pingThread;
    public Runnable sendLoop = new Runnable() {
        @Override
        public void run() {
            // The loop never exits: an interrupt during the pause sleep or during take lands in
            // the catch and the loop resumes, which is how startThreads wakes a paused loop.
            while (true) {
                try {
                    if (paused) {
                        GameDataUtil.logInfo("NetWorkService", "send message stop");
                        Thread.sleep(Integer.MAX_VALUE);
                    }
                    // Blocks until an event is queued; if client is null at that point, the event
                    // is dropped after logging.
                    Map<String, Object> eventData = (Map<String, Object>) messageQueue.take();
                    if (client != null) {
                        String eventMessage = GameDataUtil.mapToJsonString(eventData);
                        GameDataUtil.logInfo("NetWorkService", "message send:" + eventMessage);
                        client.send(eventMessage);
                    }
                    else {
                        GameDataUtil.logInfo("NetWorkService", "websocket client is null");
                    }
                } catch (Throwable t) {
                    GameDataUtil.logErrorMessage("NetWorkService", "thread stop:" + t.getMessage());
                }
            }
        }
    };

    public Runnable pingLoop = new Runnable() {
        @Override
        public void run() {
            while (true) {
                try {
                    if (client != null) {
                        // States other than OPEN or CLOSED, such as connecting or closing, are
                        // left alone until the next pass.
                        if (client.socket.readyState == ReadyState.OPEN) {
                            client.socket.ping();
                            GameDataUtil.logInfo("NetWorkService", "ping websocket");
                        }
                        else if (client.socket.readyState == ReadyState.CLOSED) {
                            client.reconnect();
                            GameDataUtil.logInfo("NetWorkService", "reconnect websocket");
                        }

                    }
                    if (client != null) {
                        GameDataUtil.logInfo("NetWorkService", "ready state: " + client.socket.readyState);
                    }
                    Thread.sleep(30 * 1000);

                    // The pause check comes after the 30-second sleep, so a pause can take effect
                    // up to 30 seconds late.
                    if (paused) {
                        GameDataUtil.logInfo("NetWorkService", "ping stop");
                        Thread.sleep(Integer.MAX_VALUE);
                    }
                } catch (Throwable t) {
                    GameDataUtil.logErrorMessage("NetWorkService", "ping thread stop:" + t.getMessage());

                }
            }
        }
    };

    public void connect(final Context context, String address, final InitCallback callback, String gaid) {
        try {
            Map<String, String> connectParams = new HashMap<String, String>();
            String deviceInfo = DeviceInfo.buildDeviceInfo(context, gaid).toString();
            String utf8String = "";
            try {
                // URL-encoded so the device info fits in an HTTP header; if encoding fails, the
                // header is sent as an empty string.
                utf8String = URLEncoder.encode(deviceInfo, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            connectParams.put("AI-Game-User", utf8String);
            GameDataUtil.logInfo("NetWorkService", "connectParams:" + DeviceInfo.buildDeviceInfo(context, gaid).toString());
            client = new WebSocketClient(new URI(address), connectParams);
            // Added before connecting, so a message the server sends as soon as it accepts the
            // connection is not missed.
            client.listeners.add(callback);
            client.connect();
            // Threads start right after connect is called; if the socket ends up CLOSED, the ping
            // loop reconnects it on a later pass.
            startThreads();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            GameDataUtil.logErrorMessage("NetWorkService", "websocket service create failed");
        }
    }

    public static volatile NetworkService instance;

    /**
     * messageQueue is set before connecting because connect starts the send loop, which takes from
     * that queue.
     */
    public NetworkService(Context context, String address, BlockingQueue queue, InitCallback callback) {
        this.messageQueue = queue;
        connectAsync(context, address, callback);
    }

    /**
     * Double-checked locking on the volatile instance; once an instance exists, later calls are
     * ignored along with their arguments.
     */
    public static void init(Context context, String address, BlockingQueue queue, InitCallback callback) {
        if (instance == null) {
            synchronized (NetworkService.class) {
                if (instance == null) {
                    instance = new NetworkService(context, address, queue, callback);
                }
            }
        }
    }

    /**
     * Returns null until init has run.
     */
    public static NetworkService getInstance() {
        if (instance != null) {
            return instance;
        }
        return null;
    }

    /**
     * The first call creates and starts both threads; later calls interrupt them instead, waking
     * any loop parked in the pause sleep now that paused is false.
     */
    public void startThreads() {
        paused = false;
        if (sendThread == null) {
            this.sendThread = new Thread(sendLoop);
            this.sendThread.start();
        }
        else {
            sendThread.interrupt();
        }
        if (pingThread == null) {
            this.pingThread = new Thread(pingLoop);
            this.pingThread.start();
        }
        else {
            pingThread.interrupt();
        }
    }

    /**
     * Connects on a worker thread, waiting up to one second for it; if the wait is
     * interrupted, connects directly with the stored advertising id.
     */
    public void connectAsync(final Context context, final String address, final InitCallback callback) {
        final CountDownLatch latch = new CountDownLatch(1);
        GameDataUtil.runInThread(new Runnable() {
            @Override
            public void run() {
                connect(context, address, callback, DeviceInfo.getGaid(context));
                latch.countDown();
            }
        });
        try {
            // The result of await is ignored, so after one second the caller goes on while the
            // worker may still be connecting.
            latch.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Runs only if the waiting thread is interrupted, and uses the advertising id saved in
            // preferences instead of asking DeviceInfo.
            connect(context, address, callback, SharedPrefUtil.getString("shared_gaid"));
        }
    }
}
