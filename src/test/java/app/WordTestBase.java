/*
 * Gives each game SDK test a clean start: before each test it clears the SDK's static singletons,
 * opens a GameServer and points Config.SOCKET_BASE at it, and after each test it stops that
 * server. Tests use waitFor to poll for background work and count to read word.db directly.
 */
package app;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.config.Config;
import app.config.GameDataUtil;
import app.device.SharedPrefUtil;
import app.network.NetworkService;
import app.unity.UnityProxy;

import com.game.wordsdk.IGamesSDK;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import server.GameServer;

/** Fresh SDK singletons and a game server stand-in for each test. */
public abstract class WordTestBase {
    protected Application app;
    protected GameServer server;

    @Before
    public void setUpWord() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A device without Play services: its advertising id service cannot be bound.
        org.robolectric.Shadows.shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Cleared before any SDK call in the test, so instances set by an earlier test do not
        // carry over.
        IGamesSDK.wordSdk = null;
        NetworkService.instance = null;
        SharedPrefUtil.prefs = null;
        GameDataUtil.dbHelper = null;
        UnityProxy.sActivity = null;
        // Built with port 0, so the address comes from base() after open() and is passed on
        // through Config.SOCKET_BASE.
        server = new GameServer(0).open();
        Config.SOCKET_BASE = server.base();
    }

    @After
    public void tearDownWord() throws Exception {
        server.stop(1000);
    }

    /** Polls until the condition holds, at most ten seconds. */
    protected static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 200 tries at 50 ms each gives the ten seconds. A timeout returns quietly, so callers
        // must assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    protected int count(String sql, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("word.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery(sql, args)) {
            // Returns -1 when the query yields no row. The finally block closes this read-only
            // connection even if the query throws.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            db.close();
        }
    }
}
