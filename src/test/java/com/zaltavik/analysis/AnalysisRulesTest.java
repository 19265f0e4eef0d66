/*
 * Pins down the rules behind the analytics jobs. These cover how EventBatch splits rows into
 * payloads, how a failing upload is retried and then held back, how served config turns keys on
 * and off, and how the customer id and session time are kept. They also cover how records logged
 * before start are buffered, and how the network receiver and SD path helper behave at their
 * edges. Tests that need a running SDK call initAndWaitForUserId from AnalysisTestBase first. The
 * others work on the bare classes.
 */
package com.zaltavik.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.eventdb.batch.EventBatch;
import com.zaltavik.analysis.network.receiver.NetworkChangeListener;
import com.zaltavik.analysis.network.receiver.NetworkStateReceiver;
import com.zaltavik.analysis.sdk.api.AnalysisApi;
import com.zaltavik.analysis.serialize.EventRecord;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.ALYSDCardUtil;
import com.zaltavik.analysis.utils.prefs.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the analytics jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisRulesTest extends AnalysisTestBase {

    /**
     * Ids run from 1 to count and are boxed as long. Each value is valueLength copies of 'v', made
     * by replacing the NULs of a fresh char array.
     */
    private static List<Map<String, Object>> rowsOf(int count, int valueLength) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            Map<String, Object> row = new HashMap<>();
            row.put(EventKeys.KEY_ID, (long) i);
            row.put(EventKeys.KEY_VALUE, new String(new char[valueLength]).replace('\0', 'v'));
            rows.add(row);
        }
        return rows;
    }

    @Test
    public void batchPacksWithinItsLimits() {
        // Three rows of 30000 chars: the first payload takes only row 1, since two rows would make
        // 60000. Even so, getRemainingIds still lists all three ids.
        EventBatch big = new EventBatch(rowsOf(3, 30000));
        assertEquals("a second 30000-char row would pass 49152", 30000, big.buildPayload().length());
        assertEquals("1,", big.getIdList());
        assertTrue(big.isFull());
        assertEquals("1,2,3", big.getRemainingIds());

        // A single 60000-char row is larger than any limit, yet it still forms a payload on its
        // own.
        EventBatch oversized = new EventBatch(rowsOf(2, 60000));
        assertEquals("the first row is always taken", 60000, oversized.buildPayload().length());

        // With 150 rows of 200 chars, the first call returns 100 rows (20000 chars) and the second
        // returns the other 50 (10000). A third call returns null.
        EventBatch many = new EventBatch(rowsOf(150, 200));
        assertEquals("past 100 items the limit is 16384", 100 * 200, many.buildPayload().length());
        assertEquals(50 * 200, many.buildPayload().length());
        assertFalse(many.hasRemainingRows());
        assertNull(many.buildPayload());
    }

    @Test
    public void failedBatchIsRetriedThenHeldBack() throws Exception {
        initAndWaitForUserId();
        // With reports failing, the test counts every request made after this point and expects
        // exactly four. The row then stays stored with extra_int=1, sendState '1' and a failtime
        // set.
        server.reportStatus = 500;
        int before = server.paths.size();
        AnalysisApi.log("retry_me");
        await(() -> rows("key='retry_me' AND extra_int=1") == 1);
        assertEquals("one try and three retries", 4, server.paths.subList(before, server.paths.size()).size());
        assertEquals(1, rows("key='retry_me' AND sendState='1' AND failtime>0"));

        // Once uploads succeed again, settle lets queued reads run. The new event is sent, but the
        // failed row is neither sent nor deleted.
        server.reportStatus = 200;
        settle();
        AnalysisApi.log("after_ok");
        await(() -> reportsWith("after_ok") == 1);
        assertEquals(1, reportsWith("after_ok"));
        assertEquals("a failed row waits 20 s", 0, reportsWith("retry_me"));
        assertEquals(1, rows("key='retry_me'"));
    }

    @Test
    public void keyEnabledFollowsServedConfig() throws Exception {
        initAndWaitForUserId();
        AnalysisController controller = AnalysisController.getInstance();
        // "on" is enabled and "off" is disabled. "nofield" is listed without an enabled field, so
        // it is off. "bad" is not an object, so it stays on, as does any unlisted key.
        controller.applyConfig("{\"userid\":\"1\",\"config\":{\"on\":{\"enabled\":\"1\"},\"off\":{\"enabled\":\"0\"},"
                + "\"nofield\":{},\"bad\":5}}");
        assertTrue(controller.isKeyEnabled("on"));
        assertFalse(controller.isKeyEnabled("off"));
        assertFalse("a listed key without the field is off", controller.isKeyEnabled("nofield"));
        assertTrue("unlisted and unparsable entries stay on", controller.isKeyEnabled("bad") && controller.isKeyEnabled("other"));
        // An empty key, a 129-char key and a key with a non-ASCII char are all off, whatever the
        // config holds.
        assertFalse(controller.isKeyEnabled(""));
        assertFalse(controller.isKeyEnabled(new String(new char[129]).replace('\0', 'k')));
        assertFalse(controller.isKeyEnabled("caf\u00e9"));
    }

    @Test
    public void customerIdReconciledAtStart() throws Exception {
        // "stored" is written to preferences, and then the prefs static is dropped. That way
        // setCustomerId("mine") runs before init, while preferences are not loaded.
        PreferenceStore.init(app);
        PreferenceStore.putString(EventKeys.KEY_CUSTOMER_ID, "stored");
        setStatic(PreferenceStore.class, "prefs", null);
        AnalysisApi.setCustomerId("mine");
        initAndWaitForUserId();
        assertEquals("the id set in memory wins", "mine", AnalysisApi.getCustomerId());
        assertEquals("mine", PreferenceStore.getString(EventKeys.KEY_CUSTOMER_ID));

        // A second start from fresh singletons must read back "mine" from preferences.
        resetSingletons();
        AnalysisApi.initWithCallback(app, "1001", "key-1001", false, null);
        await(() -> "mine".equals(AnalysisController.getInstance().getState().customerId));
        assertEquals("the stored id is used", "mine", AnalysisController.getInstance().getState().customerId);
    }

    @Test
    public void sessionExpiresAfterSixHours() throws Exception {
        // isExpired is false before the controller has started.
        AnalysisController controller = AnalysisController.getInstance();
        assertFalse("never before start", controller.isExpired());
        initAndWaitForUserId();
        assertTrue("the first check records the time", controller.getState().lastSessionTime > 0);
        // 21595000 + 1000 = 21596000 ms ago counts as expired, while 1000 ms ago does not.
        controller.getState().lastSessionTime = System.currentTimeMillis() - 21595000L - 1000;
        assertTrue(controller.isExpired());
        controller.getState().lastSessionTime = System.currentTimeMillis() - 1000;
        assertFalse(controller.isExpired());
    }

    @Test
    public void recordsBeforeStartAreBufferedAndReplayed() throws Exception {
        // Both calls come before init, so the controller holds them in pendingRecords and sends
        // them once it starts.
        AnalysisApi.log("early_1");
        AnalysisApi.log("early_2");
        assertEquals(2, pending(AnalysisController.getInstance()).size());
        initAndWaitForUserId();
        await(() -> reportsWith("early_2") == 1);
        String sent = String.join("", server.reports);
        assertTrue("replayed in arrival order", sent.indexOf("early_1") < sent.indexOf("early_2"));
        assertTrue(pending(AnalysisController.getInstance()).isEmpty());
    }

    @Test
    public void bufferDropsOldestSevenPast512() throws Exception {
        // 514 records go past 512, so the oldest seven (n0 to n6) are dropped. That leaves 507,
        // starting at n7.
        for (int i = 0; i < 514; i++) {
            AnalysisApi.count("n" + i);
        }
        List<?> pending = pending(AnalysisController.getInstance());
        assertEquals(507, pending.size());
        assertEquals("n7", ((EventRecord) pending.get(0)).name);
    }

    @Test
    public void networkReceiverListensAgainAfterUnregister() throws Exception {
        NetworkStateReceiver receiver = NetworkStateReceiver.getInstance();
        List<Boolean> changes = new ArrayList<>();
        NetworkChangeListener listener = (available, wifi) -> changes.add(available);
        // Removing a listener that was never added must not throw. After register, unregister and
        // register, one broadcast must reach the listener exactly once.
        receiver.removeListener(listener);
        receiver.register(app);
        receiver.unregister(app);
        receiver.register(app);
        receiver.addListener(listener);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the main looper so the queued broadcast reaches the receiver before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes.size());
    }

    @Test
    public void sdPathWithoutSharedStorageFallsBackToNull() throws Exception {
        // Clears the cached path so a value from an earlier test cannot answer this one.
        setStatic(ALYSDCardUtil.class, "cachedSdPath", null);
        // All three storage locations report null, so getExternalSDPath has nothing to fall back
        // on and returns null.
        Context noStorage = new ContextWrapper(app) {
            @Override
            public File getObbDir() {
                return null;
            }

            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }

            @Override
            public File getExternalCacheDir() {
                return null;
            }
        };
        assertNull(ALYSDCardUtil.getExternalSDPath(noStorage));
    }
}
