/*
 * Forms the common core of the SDK. init opens preferences, records first-install data, builds the
 * event queue and starts NetworkService. The logging methods then turn game lifecycle and log
 * calls into event maps and offer them to that queue. notInitialized is the shared gate: until
 * init succeeds, trackEvent drops every event and the checkInit helpers skip their tasks.
 * reportFlag, fed by an observer on Config.reportSwitch, can turn queueing off at run time.
 * Subclasses supply loadLocalData, run on first install, and addCommonParams, which is applied to
 * every event's content before it is wrapped.
 */
package app.base;

import app.config.Config;
import app.config.GameDataUtil;
import app.device.DateUtil;
import app.device.DeviceInfo;
import app.device.SharedPrefUtil;
import app.events.queue.EventBlockingQueue;
import app.network.NetworkService;
import app.network.socket.InitCallback;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.BlockingQueue;

public abstract class BaseSdk {
    public static final String TAG = "BaseGameSDK";

    public Context context;

    /**
     * A value of 0 makes trackEvent drop every event, and any other value lets events through. It
     * starts at 1 and afterwards holds whatever int the report switch last published.
     */
    public int reportFlag = 1;
    /**
     * Cleared by init only after every setup step finishes. While it is true, trackEvent returns
     * at once and checkInitS and checkInitV skip their tasks.
     */
    public boolean notInitialized = true;
    public BlockingQueue<Map<String, Object>> queue;

    /**
     * init attaches this observer to Config.reportSwitch. An argument that is null or not an
     * Integer fails the unboxing cast, the throw is swallowed, and reportFlag keeps its old value.
     */
    public Observer configObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            try {
                reportFlag = (int) arg;
            } catch (Throwable e) {
                //ignore
            }
        }
    };

    /**
     * Guarded by the shared_not_first_install flag, so the body runs once per install. The flag is
     * written before the other steps, so later launches skip all of them. loadLocalData is reached
     * only on this first-install path.
     */
    private void installInit(Context context) {
        GameDataUtil.logInfo(TAG, "not first install:" + SharedPrefUtil.getBoolean("shared_not_first_install"));
        if (SharedPrefUtil.getBoolean("shared_not_first_install")) {
            //not first install
            return;
        }
        //mark that the first install has been handled
        SharedPrefUtil.putBoolean("shared_not_first_install", true);
        //store install timestamp
        if (SharedPrefUtil.getLong("shared_install_timestamp") == 0) {
            // getLong returns 0 for a missing key, so these checks write a timestamp only when
            // none is stored yet.
            SharedPrefUtil.putLong("shared_install_timestamp", DateUtil.todayMillis());
        }
        if (SharedPrefUtil.getLong("shared_install_timestamp_with_millis") == 0) {
            SharedPrefUtil.putLong("shared_install_timestamp_with_millis", System.currentTimeMillis());
        }
        //store country code
        String country = SharedPrefUtil.getString("shared_country_code");
        // getString returns "" for a missing key, so an empty stored code counts as unset. If the
        // locale lookup throws, "" is what gets stored.
        if (country.equals("")) {
            country = "";
            try {
                country = Locale.getDefault().getCountry();
            } catch (Throwable e) {
                //ignore
            }
            SharedPrefUtil.putString("shared_country_code", country);
        }
        loadLocalData(context);
    }

    public abstract void loadLocalData(Context context);

    /**
     * Takes the init flag as a parameter instead of reading it from sdk. Before init it returns
     * the fixed text "sdk not init first". After init it returns the task's result, or, if the
     * task throws, reports the message through trackException as an exception event and returns
     * "".
     */
    public static String checkInitS(boolean notInitialized, StringTask task, BaseSdk sdk) {
        if (notInitialized) {
            GameDataUtil.logInfo(TAG, "sdk not init first");
            return "sdk not init first";
        } else {
            try {
                return task.execute();
            } catch (Throwable e) {
                sdk.trackException(e.getMessage());
                return "";
            }
        }
    }

    /**
     * Follows the same gate and exception reporting as checkInitS, with no result.
     */
    public static void checkInitV(boolean notInitialized, VoidTask task, BaseSdk sdk) {
        if (notInitialized) {
            GameDataUtil.logInfo(TAG, "sdk not init first");
        } else {
            try {
                task.execute();
            } catch (Throwable e) {
                sdk.trackException(e.getMessage());
            }
        }
    }

    /**
     * Runs the task whether or not init has happened. A throw is logged as a warning and turns
     * into "".
     */
    public static String ignoreExceptionS(StringTask task) {
        try {
            return task.execute();
        } catch (Throwable e) {
            GameDataUtil.logWarning(TAG, e.toString());
        }
        return "";
    }

    public static void ignoreExceptionV(VoidTask task) {
        try {
            task.execute();
        } catch (Throwable e) {
            GameDataUtil.logWarning(TAG, e.toString());
        }
    }

    /**
     * Adds only the values that are set. For example, millis 5000 and country "FR" give timestamp
     * 5000 and country_iso "FR". With neither stored, the map is empty.
     */
    public String getInfo() {
        HashMap<String, Object> params = new HashMap<>();
        if (SharedPrefUtil.getLong("shared_install_timestamp_with_millis") != 0) {
            params.put("timestamp", SharedPrefUtil.getLong("shared_install_timestamp_with_millis"));
        }
        if (!SharedPrefUtil.getString("shared_country_code").equals("")) {
            params.put("country_iso", SharedPrefUtil.getString("shared_country_code"));
        }
        return GameDataUtil.mapToJsonString(params);
    }

    /**
     * Returns "" when no id was stored or preferences are not initialized.
     */
    public String getUniqInfo() {
        return SharedPrefUtil.getString("shared_uniq_id");
    }

    /**
     * Order matters. Prefs must exist before installInit reads them, and the queue must exist
     * before the callback and NetworkService get it. notInitialized is cleared only after every
     * step succeeds, so a throw, including a missing external files directory, returns "failed"
     * and a later call may retry.
     */
    public String init(Context context, String appId, String channel, String url, InitCallback initCallback) {
        if (notInitialized) {
            this.context = context;
            // These are written before the try, so they keep the new values even when init ends in
            // "failed".
            Config.appId = appId;
            Config.channel = channel;
            try {
                // Events are stored under <external files dir>/IGames/Local/Event.
                GameDataUtil.eventDirPath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "IGames" +
                        File.separator + "Local" + File.separator + "Event";
                SharedPrefUtil.init(context);
                installInit(context);
                queue = new EventBlockingQueue(Config.EVENT_QUEUE_CAPACITY, GameDataUtil.eventDirPath);
                initCallback.setQueue(queue);
                NetworkService.init(context, url, queue, initCallback);
                notInitialized = false;
                // deleteObservers removes every registered observer, including any from another
                // BaseSdk instance, so only this instance's observer receives switch updates
                // afterwards.
                if (Config.reportSwitch.countObservers() > 0) {
                    Config.reportSwitch.deleteObservers();
                }
                Config.reportSwitch.addObserver(configObserver);
                return "success";
            } catch (Throwable e) {
                GameDataUtil.logErrorMessage(TAG, e.getLocalizedMessage());
                notInitialized = true;
            }
            return "failed";
        } else {
            return "already init";
        }
    }

    public void logGamePause(Map<String, Object> content) {
        // The caller's map is changed in place, and any existing "key" entry is overwritten. The
        // other log methods do the same.
        content.put("key", "pause");
        // NetworkService may not exist yet, hence the null check. Set before the pause event is
        // queued, so the send loop stops right after sending it.
        if (NetworkService.getInstance() != null) {
            NetworkService.getInstance().paused = true;
        }
        trackAppLog(content);
    }

    public void logGameResume(Map<String, Object> content) {
        content.put("key", "resume");
        trackAppLog(content);
        // The threads restart after the resume event is already queued, so it is among the first
        // messages they can send.
        if (NetworkService.getInstance() != null) {
            NetworkService.getInstance().startThreads();
        }
    }

    public void logGameStart(Map<String, Object> content) {
        content.put("key", "game_start");
        trackAppLog(content);
    }

    public void logGameEnd(Map<String, Object> content) {
        content.put("key", "game_end");
        trackAppLog(content);
    }

    /**
     * addCommonParams changes content before DeviceInfo.createEventMap gets it with the type
     * app_log. Any throw on this path drops the event without logging.
     */
    private void trackAppLog(Map<String, Object> content) {
        try {
            addCommonParams(content);
            Map<String, Object> msg = DeviceInfo.createEventMap("app_log", content);
            trackEvent(msg);
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * Takes the same path as trackAppLog but with the type game_log. Any throw drops the event
     * silently.
     */
    public void trackGameLog(Map<String, Object> content) {
        try {
            addCommonParams(content);
            Map<String, Object> msg = DeviceInfo.createEventMap("game_log", content);
            trackEvent(msg);
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * Takes the same path with the type event_log. trackException feeds it too.
     */
    public void trackEventLog(Map<String, Object> content) {
        try {
            addCommonParams(content);
            Map<String, Object> msg = DeviceInfo.createEventMap("event_log", content);
            trackEvent(msg);
        } catch (Throwable e) {
            //ignore
        }
    }

    public void trackException(String message) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "exception");
        // message may be null when the throwable had none, and is stored as is.
        map.put("info", message);
        trackEventLog(map);
    }

    public abstract Map<String, Object> addCommonParams(Map<String, Object> content);

    /**
     * offer does not block, and its boolean result is ignored, so an event the queue rejects is
     * dropped without a log entry.
     */
    private void trackEvent(Map<String, Object> msg) {
        if (notInitialized) {
            return;
        }
        try {
            if (reportFlag == 0) {
                //close report
                return;
            }
            queue.offer(msg);
        } catch (Throwable e) {
            GameDataUtil.logErrorMessage(TAG, "put message failed: " + e.getMessage());
        }
    }
}
