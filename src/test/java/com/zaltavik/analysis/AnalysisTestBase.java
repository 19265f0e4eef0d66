package com.zaltavik.analysis;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.network.receiver.NetworkStateReceiver;
import com.zaltavik.analysis.request.BaseRequest;
import com.zaltavik.analysis.sdk.api.AnalysisApi;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.DeviceUtils;
import com.zaltavik.analysis.utils.prefs.PreferenceStore;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import static org.robolectric.Shadows.shadowOf;
import org.robolectric.RuntimeEnvironment;

import server.AnalyticsServer;

/** A fresh controller, preferences and network receiver, and the analytics server stand-in. */
public abstract class AnalysisTestBase {
    protected Application app;
    protected AnalyticsServer server;
    protected final LinkedBlockingQueue<String> userIds = new LinkedBlockingQueue<>();

    @Before
    public void setUpAnalysis() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resetSingletons();
        server = new AnalyticsServer(0).start();
        EventKeys.URL_REPORT = server.url("/report");
        EventKeys.URL_DEVICE = server.url("/device");
        EventKeys.URL_PARAMS = server.url("/params");
    }

    @After
    public void tearDownAnalysis() throws Exception {
        // A request still running (a new customer id asks for the user id again) ends against this
        // server, so it does not retry on into the next test's controller.
        Object requests = get(AnalysisController.getInstance(), "requestManager");
        if (requests != null) {
            await(() -> idle(requests, "deviceInfoRequest") && idle(requests, "sdkParamsRequest"));
        }
        server.stop();
    }

    private static boolean idle(Object requests, String name) {
        try {
            BaseRequest request = get(requests, name);
            return request == null || !request.isRunning();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static void resetSingletons() throws Exception {
        setStatic(AnalysisController.class, "instance", null);
        setStatic(NetworkStateReceiver.class, "instance", null);
        setStatic(PreferenceStore.class, "prefs", null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T get(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** Starts the SDK as the host app does and returns the user id the server gave. */
    protected String initAndWaitForUserId() throws Exception {
        AnalysisApi.initWithCallback(app, "1001", "key-1001", false, null);
        AnalysisApi.registGetUserIdListener(userIds::add);
        String userId = userIds.poll(15, TimeUnit.SECONDS);
        await(() -> !AnalysisController.getInstance().isKeyEnabled("analysis_blocked"));
        settle();
        return userId;
    }

    /** Polls up to 15 s, moving Robolectric's clock with real time so delayed posts run. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Lets queued reads of the database run: a read asked for within 20 ms of the last one is
     * skipped, so a row stored right after a read waits for the next one.
     */
    protected static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 200;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The reports the server took that hold the event name. */
    protected long reportsWith(String name) {
        return server.reports.stream().filter(r -> r.contains("\u0001" + name + "\u0001")).count();
    }

    protected int rows(String where) {
        String name = EventKeys.DB_PATH_PREFIX + DeviceUtils.getVersionSuffix(app) + ".db";
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + EventKeys.TABLE_NAME + " WHERE " + where, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            db.close();
        }
    }

    protected static List<?> pending(AnalysisController controller) throws Exception {
        return get(controller, "pendingRecords");
    }
}
