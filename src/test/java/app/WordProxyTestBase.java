/*
 * Shared setup for proxy tests. start builds a real Robolectric activity, exposes it through
 * UnityPlayer.currentActivity as Unity would, then calls initSDK and waits for both the bundled
 * data import and the first device header on the server. sent and find search the server's
 * received messages by substring. exec runs raw SQL on word.db so tests can reset state such as
 * show times.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import app.device.SharedPrefUtil;

import com.game.wordsdk.bridge.unity.WordProxy;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Starts the SDK as Unity does: an activity in UnityPlayer.currentActivity, then initSDK. */
public abstract class WordProxyTestBase extends WordTestBase {
    protected Activity activity;

    protected WordProxy start() throws Exception {
        // setup() moves the activity through create, start and resume, so it is live before the
        // SDK sees it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        WordProxy proxy = new WordProxy();
        // The SDK must not be initialized yet, because a repeat call answers "already init"; tests
        // that start twice first null the SDK singletons.
        assertEquals("success", proxy.initSDK("GameObject", "OnMessage", "1001", "google"));
        waitFor(() -> SharedPrefUtil.getInt("shared_word_chapter_level_count") > 0);
        waitFor(() -> !server.deviceHeaders.isEmpty());
        return proxy;
    }

    /** The first message the server received that contains every part, waiting for it; else null. */
    protected JSONObject sent(String... parts) throws Exception {
        waitFor(() -> find(parts) != null);
        // The search runs again after the wait, so a wait that ends without a match yields null
        // instead of throwing.
        String message = find(parts);
        return message == null ? null : new JSONObject(message);
    }

    protected String find(String... parts) {
        for (String message : server.received) {
            boolean all = true;
            for (String part : parts) {
                // Every part must occur as a substring in any order, and the first matching
                // message in arrival order wins.
                all &= message.contains(part);
            }
            if (all) {
                return message;
            }
        }
        return null;
    }

    protected void exec(String sql) {
        // The database is opened and closed on each call, so no handle stays open alongside the
        // SDK's own.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("word.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql);
        db.close();
    }
}
