package com.zaltavik.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.util.Base64;

import com.zaltavik.account.login.LoginManager;
import com.zaltavik.analysis.AnalysisTestBase;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.sdk.api.AnalysisApi;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.codec.AuthCodec;

import java.lang.reflect.Method;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job L1 through ALYLogin, against the analytics server stand-in's /login. */
@RunWith(RobolectricTestRunner.class)
public class ALYLoginTest extends AnalysisTestBase {

    @Before
    public void setUpLogin() throws Exception {
        setStatic(LoginManager.class, "instance", null);
        EventKeys.LOGIN_URL = server.url("/login");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-6");
    }

    /** The parameters of each login the stand-in took, by login type. */
    private Map<String, Map<String, String>> loginsByType() {
        Map<String, Map<String, String>> byType = new HashMap<>();
        for (Map<String, String> login : server.logins) {
            byType.put(login.get(EventKeys.KEY_LOGIN_TYPE), login);
        }
        return byType;
    }

    /** The success values of the login_result events the server took, decoded with AuthCodec. */
    private String loginResults() throws Exception {
        Method authCode = AuthCodec.class.getDeclaredMethod("authCode", String.class, String.class, String.class);
        authCode.setAccessible(true);
        StringBuilder results = new StringBuilder();
        for (String record : String.join(";", server.reports).split(";")) {
            String[] fields = record.split("\u0001");
            if (fields.length > 4 && fields[3].equals(EventKeys.LOGIN_RESULT_TAG)) {
                String value = new String(Base64.decode((String) authCode.invoke(null, fields[4], "DECODE", ""), Base64.DEFAULT));
                results.append(value.contains(EventKeys.KEY_SUCCESS + ":1") ? "1" : "0");
            }
        }
        return results.toString();
    }

    private static JSONObject token(Map<String, String> login) throws Exception {
        return new JSONObject(new String(Base64.decode(login.get(EventKeys.KEY_TOKEN), Base64.DEFAULT)));
    }

    @Test
    public void guestLoginSendsOnceAndLogsItsResult() throws Exception {
        String userId = initAndWaitForUserId();
        ALYLogin.guestLogin("player-1");
        await(() -> server.logins.size() == 1);

        Map<String, String> login = server.logins.get(0);
        assertEquals(EventKeys.LOGIN_GUEST_TYPE, login.get(EventKeys.KEY_LOGIN_TYPE));
        assertEquals("player-1", login.get(EventKeys.KEY_ACCOUNT));
        assertEquals("", login.get(EventKeys.KEY_TOKEN));
        assertEquals(userId, login.get(EventKeys.KEY_USER_ID));
        assertEquals("device-6", login.get(EventKeys.KEY_DEVICE_ID));
        assertEquals(app.getPackageName(), login.get(EventKeys.KEY_PACKAGE_NAME));
        assertEquals(EventKeys.SOURCE_ANDROID, login.get(EventKeys.KEY_SOURCE));
        AnalysisApi.log("after_login");
        await(() -> reportsWith("after_login") == 1);
        // A failure is logged before each send that may be retried, then the success.
        assertEquals("01", loginResults());
    }

    @Test
    public void eachLoginTypeCarriesItsOwnToken() throws Exception {
        initAndWaitForUserId();
        ALYLogin.commonLogin("line", "player-2", "oauth-2");
        ALYLogin.huaWeiLoginNonAuth("app-4", "cp-4", "server-4", "player-4");
        ALYLogin.facebookLogin("player-5", "open-5", "fb-5");
        ALYLogin.twitterLogin("player-6", 66L, "name-6", "auth-6");
        ALYLogin.portalLogin("player-7", "portal-7");
        ALYLogin.huaWeiLogin("app-8", "", "server-8", "player-8", null, null, null, null);
        await(() -> server.logins.size() == 5);
        Thread.sleep(300);
        Map<String, Map<String, String>> logins = loginsByType();

        assertEquals(5, server.logins.size());
        assertEquals("oauth-2", logins.get("line").get(EventKeys.KEY_TOKEN));
        assertEquals("player-2", logins.get("line").get(EventKeys.KEY_ACCOUNT));
        assertEquals("fb-5", logins.get(EventKeys.LOGIN_FACEBOOK_TYPE).get(EventKeys.KEY_TOKEN));
        assertEquals("player-5", logins.get(EventKeys.LOGIN_FACEBOOK_TYPE).get(EventKeys.KEY_ACCOUNT));
        assertEquals("portal-7", logins.get(EventKeys.LOGIN_PORTAL_TYPE).get(EventKeys.KEY_TOKEN));
        assertEquals("player-7", logins.get(EventKeys.LOGIN_PORTAL_TYPE).get(EventKeys.KEY_ACCOUNT));

        JSONObject twitter = new JSONObject(logins.get(EventKeys.LOGIN_ACCOUNT_TYPE).get(EventKeys.KEY_TOKEN));
        assertEquals(66L, twitter.getLong(EventKeys.TWITTER_ID));
        assertEquals("name-6", twitter.getString(EventKeys.TWITTER_USER_NAME));
        assertEquals("auth-6", twitter.getString(EventKeys.TWITTER_AUTH_TOKEN));

        // The huaWei call with an empty cpId stops before any request.
        Map<String, String> huawei = logins.get(EventKeys.HUAWEI_LOGIN_TYPE);
        JSONObject nonAuth = token(huawei);
        assertEquals("server-4", huawei.get(EventKeys.KEY_ACCOUNT));
        assertEquals("player-4", nonAuth.getString(EventKeys.PLAYER_ID));
        assertEquals(0, nonAuth.getInt(EventKeys.LOGIN_TYPE));
        assertFalse(nonAuth.has(EventKeys.EXTRA_2));
    }

    @Test
    public void signedHuaWeiTokenHoldsEverySignatureField() throws Exception {
        initAndWaitForUserId();
        ALYLogin.huaWeiLogin("app-3", "cp-3", "server-3", "player-3", "signed-3", null, "RSA", "1700");
        await(() -> server.logins.size() == 1);

        Map<String, String> login = server.logins.get(0);
        JSONObject token = token(login);
        assertEquals("server-3", login.get(EventKeys.KEY_ACCOUNT));
        assertEquals("app-3", token.getString(EventKeys.APP_ID));
        assertEquals("cp-3", token.getString(EventKeys.CP_ID));
        assertEquals("player-3", token.getString(EventKeys.PLAYER_ID));
        assertEquals("signed-3", token.getString(EventKeys.EXTRA_1));
        assertEquals("a null signature is kept as empty", "", token.getString(EventKeys.EXTRA_2));
        assertEquals("RSA", token.getString(EventKeys.EXTRA_3));
        assertEquals("1700", token.getString(EventKeys.EXTRA_4));
        assertEquals(1, token.getInt(EventKeys.LOGIN_TYPE));
    }

    @Test
    public void loginWaitsForTheUserId() throws Exception {
        EventKeys.URL_DEVICE = server.url("/no-device");
        AnalysisApi.initWithCallback(app, "1001", "key-1001", false, null);
        ALYLogin.portalLogin("player-9", "portal-9");
        settle();
        assertTrue(server.logins.isEmpty());

        AnalysisController.getInstance().updateUserId("user-9");
        await(() -> server.logins.size() == 1);
        assertEquals("user-9", server.logins.get(0).get(EventKeys.KEY_USER_ID));
    }

    @Test
    public void failedLoginRetriesWithinItsBudgetThenGivesWay() throws Exception {
        initAndWaitForUserId();
        EventKeys.LOGIN_URL = server.url("/login-down");
        ALYLogin.guestLogin("player-10");
        await(() -> server.paths.stream().filter("/login-down"::equals).count() == 6);
        settle();
        assertEquals("the first send and five retries", 6, server.paths.stream().filter("/login-down"::equals).count());

        // The next login of the type gives the spent one up, logging a failure, and is sent itself.
        EventKeys.LOGIN_URL = server.url("/login");
        ALYLogin.guestLogin("player-11");
        await(() -> server.logins.size() == 1);
        assertEquals("player-11", server.logins.get(0).get(EventKeys.KEY_ACCOUNT));
        AnalysisApi.log("after_login");
        await(() -> reportsWith("after_login") == 1);
        assertEquals("six failures before sends, the give-up, then a failure and the success", "000000" + "0" + "01", loginResults());
    }

    @Test
    public void refusedLoginAfterItsBudgetLogsAFailure() throws Exception {
        initAndWaitForUserId();
        AtomicInteger answers = new AtomicInteger();
        server.route("/login-refused", (params, body) -> answers.incrementAndGet() <= 5 ? "" : "{\"code\":500}");
        EventKeys.LOGIN_URL = server.url("/login-refused");
        ALYLogin.guestLogin("player-12");
        await(() -> answers.get() == 6);
        settle();
        AnalysisApi.log("after_login");
        await(() -> reportsWith("after_login") == 1);
        assertEquals("six failures before sends, then the refusal", "000000" + "0", loginResults());
    }
}
