package com.zaltavik.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.AnalysisApi;
import com.zaltavik.analysis.sdk.api.AnalysisApiCallback;
import com.zaltavik.analysis.utils.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs A1 to A6 through AnalysisApi, against the analytics server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisApiTest extends AnalysisTestBase {

    @Test
    public void initStartsControllerGetsUserIdAndConfig() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-a");
        List<String> inited = Collections.synchronizedList(new ArrayList<>());
        AnalysisApi.initWithCallback(app, "1001", "key-1001", false, new AnalysisApiCallback() {
            public void doBackgroundOnInting(String channelId, String productId) {
                inited.add("init");
            }

            public boolean isApkPromotion() {
                return false;
            }

            public void doSomethingAfterInit() {
            }
        });
        AnalysisApi.registGetUserIdListener(userIds::add);
        String userId = userIds.poll(15, TimeUnit.SECONDS);

        assertEquals(server.userIds.get("device-a"), userId);
        assertEquals(userId, AnalysisApi.getUserId());
        assertEquals(userId, PreferenceStore.getString("userid"));
        await(() -> !inited.isEmpty());
        assertEquals(Arrays.asList("init"), inited);
        AnalysisController controller = AnalysisController.getInstance();
        await(() -> !controller.isKeyEnabled("analysis_blocked"));
        assertFalse("the served config disables this key", controller.isKeyEnabled("analysis_blocked"));
        assertTrue(controller.isKeyEnabled("level_up"));
    }

    @Test
    public void everyLogFormIsStoredUploadedAndDeleted() throws Exception {
        initAndWaitForUserId();
        Map<String, String> map = new HashMap<>();
        map.put("coins", "5");
        AnalysisApi.setExtra(Collections.singletonMap("ab", "b"));
        AnalysisApi.log("plain");
        AnalysisApi.log("with_extra", "x");
        AnalysisApi.log("with_map", map);
        AnalysisApi.log("with_list", Arrays.asList(map, Collections.<String, String>emptyMap()));
        AnalysisApi.count("counted");
        AnalysisApi.log("analysis_blocked");
        for (String name : new String[]{"plain", "with_extra", "with_map", "with_list", "counted"}) {
            await(() -> reportsWith(name) > 0);
            assertEquals(name, 1, reportsWith(name));
        }
        await(() -> rows("1") == 0);
        assertEquals("rows are deleted after the server's ok", 0, rows("1"));
        assertEquals("a disabled key is not stored", 0, reportsWith("analysis_blocked"));
        String record = String.join(";", server.reports).split("\u0001plain\u0001")[1];
        assertNotEquals("the extras travel in each record", "", record.split("\u0001")[1]);
    }

    @Test
    public void userIdListenersAreToldOnceAndCanLeave() throws Exception {
        String userId = initAndWaitForUserId();
        List<String> told = new ArrayList<>();
        AnalysisApi.registGetUserIdListener(told::add);
        assertEquals("a late listener is told at once", Arrays.asList(userId), told);
        com.zaltavik.analysis.sdk.api.GetUerIdListener gone = told::add;
        AnalysisApi.registGetUserIdListener(gone);
        AnalysisApi.unregistGetUserIdListener(gone);
        AnalysisController.getInstance().updateUserId("next-id");
        assertEquals(Arrays.asList(userId, userId, "next-id"), told);
        assertEquals("next-id", AnalysisApi.getUserId());
    }

    @Test
    public void customerIdAndPrivacySwitch() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-b");
        initAndWaitForUserId();
        AnalysisApi.setCustomerId("cust-1");
        assertEquals("cust-1", AnalysisApi.getCustomerId());
        assertEquals("cust-1", PreferenceStore.getString("SHARE_HANCE_KEY_CUSTOMER_ID"));
        assertEquals("device-b", AnalysisApi.getDid(app));

        AnalysisApi.disableAccessPrivacyInformation();
        assertEquals("__", AnalysisApi.getDid(app));
        assertEquals(1, PreferenceStore.getInt("SHARE_HANCE_KEY_DISABLE_PRIVACY"));
    }

    @Test
    public void extrasAreKeptUntilCleared() {
        AnalysisApi.setExtra(Collections.singletonMap("a", "1"));
        AnalysisApi.setExtra(Collections.singletonMap("b", "2"));
        assertEquals(2, AnalysisApi.getExtraMap().size());
        AnalysisApi.clearExtra();
        assertTrue(AnalysisApi.getExtraMap().isEmpty());
    }

    @Test
    public void idGettersAndDebugMode() throws Exception {
        AdvertisingIdClient.advertisingId = "ad-1";
        try {
            String userId = initAndWaitForUserId();
            assertEquals("ad-1", AnalysisApi.getAid(app));
            String openId = AnalysisApi.getOpenId(app);
            assertEquals(32, openId.length());
            assertEquals(openId, AnalysisApi.getOpenId());
            assertEquals(userId, AnalysisApi.getProductId());
            AnalysisApi.enalbeDebugMode(true);
            assertTrue(ALYSDKConstant.sDebugLog && ALYSDKConstant.sDebugHttp && ALYSDKConstant.DEBUG);
        } finally {
            AdvertisingIdClient.advertisingId = "";
            AnalysisApi.enalbeDebugMode(false);
        }
    }
}
