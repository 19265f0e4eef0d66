package app.config;

import app.core.Constants;
import app.events.EventNotifier;

/**
 * Data-structure with global configuration variables
 *
 */
public class Config {

    public static long TIMEOUT_MS = 1000;

    /**
     * 24*60*60*1000 = 86,400,000, which fits in int before it is widened to long.
     */
    public static long DAY_MS = 24 * 60 * 60 * 1000;
    public static int EVENT_QUEUE_CAPACITY = 10;
    public static String channel;
    public static Integer logLevel = Constants.DEFAULT_LEVEL;
    public static String PREF_NAME = "IGamesSharedPreference";
    public static int[] BACKOFF_SECONDS = {1, 2, 4, 8, 16, 32};
    public static String appId = "";
    public static String sessionId = "";
    /**
     * Base of the game server's WebSocket address; WordGame.init appends the game key and "/word".
     */
    public static String SOCKET_BASE = "wss://serve.socket-host.example/ws/api/";
    /**
     * Volatile so a replaced notifier is seen by other threads.
     */
    public static volatile EventNotifier reportSwitch = new EventNotifier();
}
