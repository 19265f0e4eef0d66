/*
 * Drives the ALYAnalysis facade and ReferrerManager's install attribution under Robolectric,
 * checking the parameters the local AnalyticsServer records at /collect, /report, /params and
 * /device. Before each test, setUpInstall clears ReferrerManager's static caches and fixes the
 * report URL, the config file and the device id, so every init reads the config and the referrer
 * again. The referrer and the advertising id come from static fields on the client classes, which
 * a test sets itself. Tests wait on what the server has recorded, or on the INSTALL_SENT
 * preference, and do not rely on callbacks.
 */
package com.zaltavik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.android.installreferrer.api.InstallReferrerClient;
import com.calsario.install.InstallParamsCollector;
import com.calsario.install.ReferrerManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zaltavik.analysis.AnalysisTestBase;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.request.BaseRequest;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.codec.AuthCodec;
import com.zaltavik.analysis.utils.prefs.PreferenceStore;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ALYAnalysis and install attribution (A1, A7 and the facade calls), against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ALYAnalysisTest extends AnalysisTestBase {

    /**
     * Clears the cached referrer task, uid, channel and app key by reflection so that no test
     * reuses a value cached by an earlier one. Also fixes ANDROID_ID to device-5, the value the
     * install report must carry as KEY_DEVICE_PARAM_1.
     */
    @Before
    public void setUpInstall() throws Exception {
        for (String name : new String[]{"referrerTask", "cachedUid", "cachedChannel", "cachedAppKey"}) {
            setStatic(ReferrerManager.class, name, null);
        }
        InstallReferrerClient.installReferrer = "";
        EventKeys.URL = server.url("/collect");
        EventKeys.CONFIG_FILE = "install_config.json";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-5");
    }

    /**
     * Registers the user id listener after init and takes the first id it delivers; poll gives
     * null after 15 seconds without one, so a later assertEquals fails instead of hanging.
     */
    private String initWithZone(int zone) throws Exception {
        ALYAnalysis.initWithZone(app, "2001", "secret", zone);
        ALYAnalysis.registGetUserIdListener(userIds::add);
        return userIds.poll(15, TimeUnit.SECONDS);
    }

    private boolean installSent() {
        return "1".equals(PreferenceStore.getString(EventKeys.INSTALL_SENT));
    }

    /**
     * Writes a temporary config whose values go in unescaped, so none may hold a quote;
     * config(true, "77", "promo") gives
     * {"data":{"promotion":true,"app_key":"77","channel":"promo"}}.
     */
    private File config(boolean promotion, String appKey, String channel) throws Exception {
        File file = File.createTempFile("install", ".json");
        String data = "{\"data\":{\"promotion\":" + promotion + ",\"app_key\":\"" + appKey + "\",\"channel\":\"" + channel + "\"}}";
        Files.write(file.toPath(), data.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void initReadsConfigAndReferrerAndReportsInstallOnce() throws Exception {
        // With this referrer the install carries channel google while utm_source keeps
        // google-play. The referrer has no status pair, so the status is the literal unkown.
        InstallReferrerClient.installReferrer = "utm_source=google-play&utm_medium=cpc";
        String userId = initWithZone(0);
        await(this::installSent);

        assertTrue(installSent());
        assertEquals(1, server.installs.size());
        Map<String, String> sent = server.installs.get(0);
        assertEquals(userId, sent.get(EventKeys.KEY_PDT_ID));
        assertEquals(userId, sent.get(EventKeys.KEY_USER_ID));
        assertEquals("2001", sent.get(EventKeys.KEY_APP_ID));
        assertEquals("device-5", sent.get(EventKeys.KEY_DEVICE_PARAM_1));
        assertEquals("google", sent.get(EventKeys.KEY_CHANNEL));
        assertEquals("google-play", sent.get("utm_source"));
        assertEquals("unkown", sent.get(EventKeys.KEY_REFERRER_STATUS));
        assertFalse(ReferrerManager.isApkPromotion());
        assertTrue("the referrer is read once", PreferenceStore.getBoolean(EventKeys.INSTALL_REPORT_KEY));

        // The 500 ms sleep gives a second send time to arrive before the count is checked, since
        // there is no request to await when none should come.
        ReferrerManager.sendInstall();
        Thread.sleep(500);
        assertEquals("a sent install is not reported again", 1, server.installs.size());

        // The report carries the config's channel and the SDK version. The first start asks for
        // the params and the user id before the config is read; a later start sends the channel
        // with both, and the device request's sign covers it.
        ALYAnalysis.log("a1_report");
        await(() -> reportsWith("a1_report") > 0);
        Map<String, String> report = last("/report");
        assertEquals("google", report.get(EventKeys.KEY_CHANNEL));
        assertEquals("3207", report.get(EventKeys.KEY_SDK_VERSION));
        // Emptying the stored user id and resetting the singletons makes the next init take the
        // first-start path again. The server's /device route keys user ids by device id, so
        // device-5 gets the same id as before, which the assertEquals checks.
        PreferenceStore.saveString(EventKeys.KEY_USER_ID, "");
        resetSingletons();
        assertEquals(userId, initWithZone(0));
        await(() -> server.received("/params").size() > 1);
        assertEquals("google", last("/params").get(EventKeys.CHANNEL));
        // The sign is the digest of the app id followed by the channel, here 2001google.
        assertEquals(AuthCodec.digestHex("2001google"), last("/device").get(EventKeys.SIGN));
    }

    private Map<String, String> last(String path) {
        List<Map<String, String>> requests = server.received(path);
        return requests.get(requests.size() - 1);
    }

    @Test
    public void promotionConfigSignsTheReportAndSwitchingOffLogsD1() throws Exception {
        EventKeys.CONFIG_FILE = config(true, "77", "promo").getPath();
        // The user id comes once the config is read: loadConfig sends the install before it saves
        // the key and channel, so a user id known by then would race them.
        EventKeys.URL_DEVICE = server.url("/no-device");
        ALYAnalysis.initWithZone(app, "2001", "secret", 1);
        await(() -> "promo".equals(ReferrerManager.getChannel()));
        AnalysisController.getInstance().updateUserId("user-7");
        await(this::installSent);

        assertTrue(ReferrerManager.isApkPromotion());
        Map<String, String> sent = server.installs.get(0);
        // With promotion on, the status is the config's app key 77 and the copy field is its
        // channel. REFERRER holds the URL-encoded triple of app key, channel and an empty third
        // field.
        assertEquals("the promotion app key is the status", "77", sent.get(EventKeys.KEY_REFERRER_STATUS));
        assertEquals("promo", sent.get(EventKeys.KEY_REFERRER_COPY));
        assertFalse(sent.get(EventKeys.KEY_ENCODED_REFERRER).isEmpty());
        assertEquals("77,promo,", URLDecoder.decode(PreferenceStore.getString(EventKeys.REFERRER), "UTF-8"));

        // A build without promotion, read before any report went out, logs D1.
        PreferenceStore.saveString(EventKeys.INSTALL_SENT, "0");
        EventKeys.CONFIG_FILE = config(false, "", "").getPath();
        ReferrerManager.loadConfig();
        assertFalse(ReferrerManager.isApkPromotion());
        // The wait counts D1 both as rows matching key='D1' and as sent reports, since by then it
        // may be in either place.
        await(() -> rows("key='D1'") + reportsWith("D1") > 0);
        assertTrue(rows("key='D1'") + reportsWith("D1") > 0);
    }

    /**
     * Stores a raw referrer and the promotion flag (0 or 1), then builds the install params from
     * them. getParams returns a raw Map, hence the unchecked cast. It gives null when parameters
     * are lacking, such as an empty device id.
     */
    private Map<String, String> paramsFor(String referrer, String promotion) {
        PreferenceStore.saveString(EventKeys.KEY_REFERRER, referrer);
        PreferenceStore.saveString(EventKeys.KEY_IS_PROMOTION, promotion);
        @SuppressWarnings("unchecked")
        Map<String, String> params = new InstallParamsCollector().getParams();
        return params;
    }

    @Test
    public void referrerPairsDecideStatusAndAdvertiseType() throws Exception {
        initAndWaitForUserId();

        // Of these pairs, status=s1 becomes the status and referrer_sign=abc is not passed through
        // as the encoded referrer. The pairs broken (no equals sign) and k= (empty value) are
        // dropped.
        Map<String, String> p = paramsFor("utm_source=google-play&utm_medium=cpc&status=s1&referrer_sign=abc&broken&k=", "0");
        assertEquals("s1", p.get(EventKeys.KEY_REFERRER_STATUS));
        assertEquals(EventKeys.KEY_STATUS_NO_PROMO, p.get(EventKeys.KEY_ADVERTISE_TYPE));
        assertNotEquals("a referrer's sign is signed again", "abc", p.get(EventKeys.KEY_ENCODED_REFERRER));
        assertFalse(p.containsKey("broken") || p.containsKey("k"));

        // Both utm pairs decode to (not set), so the promotion flag, not status=s1, decides the
        // status: 0 gives KEY_STATUS_NO_PROMO, and 1 gives KEY_STATUS_PROMOTION for both the
        // status and the advertise type.
        String unset = "utm_source=(not%20set)&utm_medium=(not%20set)&status=s1";
        assertEquals(EventKeys.KEY_STATUS_NO_PROMO, paramsFor(unset, "0").get(EventKeys.KEY_REFERRER_STATUS));
        p = paramsFor(unset, "1");
        assertEquals(EventKeys.KEY_STATUS_PROMOTION, p.get(EventKeys.KEY_REFERRER_STATUS));
        assertEquals(EventKeys.KEY_STATUS_PROMOTION, p.get(EventKeys.KEY_ADVERTISE_TYPE));

        // With only the source unset and the medium cpc, the status falls back to unkown and the
        // type is KEY_STATUS_CAMPAIGN, while REFERRER keeps unkown followed by two empty fields.
        p = paramsFor("utm_source=(not%20set)&utm_medium=cpc", "1");
        assertEquals("unkown", p.get(EventKeys.KEY_REFERRER_STATUS));
        assertEquals(EventKeys.KEY_STATUS_CAMPAIGN, p.get(EventKeys.KEY_ADVERTISE_TYPE));
        assertEquals("unkown,,", URLDecoder.decode(PreferenceStore.getString(EventKeys.REFERRER), "UTF-8"));
    }

    @Test
    public void installWithoutDeviceIdIsHeldUntilItHasOne() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        initAndWaitForUserId();
        assertNull("not enough parameters", new InstallParamsCollector().getParams());

        ReferrerManager.sendInstall();
        Thread.sleep(300);
        // Waits until referrerTask exists and has stopped running. A null field makes isRunning
        // throw, and that counts as not done, so the asserts run only after the held send has
        // ended.
        await(() -> {
            try {
                BaseRequest task = get(new ReferrerManager(), "referrerTask");
                return !task.isRunning();
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(server.installs.isEmpty());
        assertFalse(installSent());

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-6");
        ReferrerManager.sendInstall();
        await(this::installSent);
        assertEquals("device-6", server.installs.get(0).get(EventKeys.KEY_DEVICE_PARAM_1));
    }

    @Test
    public void everyFacadeCallReachesAnalysisApi() throws Exception {
        // The advertising id is set before init so that getAid can return it, and cleared in
        // finally so that other tests see no id.
        AdvertisingIdClient.advertisingId = "ad-5";
        try {
            ALYAnalysis.init(app, "2001", "secret");
            ALYAnalysis.registGetUserIdListener(userIds::add);
            String userId = userIds.poll(15, TimeUnit.SECONDS);
            assertEquals(userId, ALYAnalysis.getUserId());
            assertEquals(userId, ALYAnalysis.getProductId(app));

            Map<String, String> map = Collections.singletonMap("level", "3");
            ALYAnalysis.log("f_plain");
            ALYAnalysis.log("f_extra", "x");
            ALYAnalysis.log("f_map", map);
            ALYAnalysis.log("f_list", Arrays.asList(map));
            ALYAnalysis.log(app, "f_context");
            ALYAnalysis.count("f_count");
            for (String name : new String[]{"f_plain", "f_extra", "f_map", "f_list", "f_context", "f_count"}) {
                await(() -> reportsWith(name) > 0);
                assertEquals(name, 1, reportsWith(name));
            }

            ALYAnalysis.setCustomerId("c-5");
            assertEquals("c-5", ALYAnalysis.getCustomerId());
            ALYAnalysis.setExtra(map);
            assertEquals(map, ALYAnalysis.getExtraMap());
            ALYAnalysis.clearExtra();
            assertTrue(ALYAnalysis.getExtraMap().isEmpty());
            assertEquals("ad-5", ALYAnalysis.getAid(app));
            assertEquals(32, ALYAnalysis.getOpenId(app).length());
            assertEquals("device-5", ALYAnalysis.getDid(app));
            // After this call getDid gives __, which the server's /device route treats like an
            // empty device id, falling back to the open id.
            ALYAnalysis.disableAccessPrivacyInformation();
            assertEquals("__", ALYAnalysis.getDid(app));
        } finally {
            AdvertisingIdClient.advertisingId = "";
        }
    }
}
