/*
 * Tests the static calls Unity makes on UPTraceProxy. setUpBridge clears the proxy's saved
 * activity and the LoginManager and LogReporter singletons, and each test then either hands the
 * proxy an activity through UnityPlayer.currentActivity or leaves it null. With an activity, init,
 * logging and login reach the local server; without one nothing starts.
 */
package com.zaltavik.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;
import com.zaltavik.account.login.LoginManager;
import com.zaltavik.analysis.AnalysisTestBase;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.sdk.api.AnalysisApi;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.report.LogReporter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import example.GameActivity;

/** Job U1: Unity's static calls through UPTraceProxy, the activity found through the UnityPlayer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UPTraceProxyTest extends AnalysisTestBase {

    @Before
    public void setUpBridge() throws Exception {
        setStatic(UPProxyBase.class, "activityRef", null);
        setStatic(LoginManager.class, "instance", null);
        setStatic(LogReporter.class, "instance", null);
        UnityPlayer.currentActivity = null;
        EventKeys.LOGIN_URL = server.url("/login");
        EventKeys.URL = server.url("/collect");
    }

    @Test
    public void unityCallsReachTheSdkAndTheServer() throws Exception {
        // The activity must be set before initTrace, because the proxy finds it through
        // UnityPlayer; the second test shows that init does nothing without it.
        UnityPlayer.currentActivity = Robolectric.buildActivity(GameActivity.class).setup().get();
        AnalysisApi.registGetUserIdListener(userIds::add);
        UPTraceProxy.initTrace("trace-key", "trace-value", "2001", "props", 0);
        String userId = userIds.poll(15, java.util.concurrent.TimeUnit.SECONDS);
        await(() -> !AnalysisController.getInstance().isKeyEnabled("analysis_blocked"));
        assertEquals(userId, UPTraceProxy.getUserId());
        assertFalse(UPTraceProxy.getOpenId().isEmpty());

        UPTraceProxy.setCustomerId("c-7");
        assertEquals("c-7", UPTraceProxy.getCustomerId());
        // Extras arrive as JSON of the form {"array":[{"k":name,"v":value}]}, which here gives
        // level=3.
        UPTraceProxy.logMap("level_end", "{\"array\":[{\"k\":\"level\",\"v\":\"3\"}]}");
        UPTraceProxy.logString("shop", "coins");
        UPTraceProxy.logKey("level_up");
        UPTraceProxy.countKey("tap");
        // The four event names must give four reports between them.
        await(() -> reportsWith("level_end") + reportsWith("shop") + reportsWith("level_up") + reportsWith("tap") == 4);
        assertEquals(4, reportsWith("level_end") + reportsWith("shop") + reportsWith("level_up") + reportsWith("tap"));

        UPTraceProxy.guestLogin("player-9");
        UPTraceProxy.logReportWithExtraJson("line-1", "notice-1", "token-1", "{\"array\":[{\"k\":\"a\",\"v\":\"1\"}]}");
        // The login goes to /login carrying the guest id as KEY_ACCOUNT. The log report lands
        // among the /collect requests as one that carries NAME.
        await(() -> server.logins.size() == 1 && server.installs.stream().anyMatch(r -> r.containsKey(EventKeys.NAME)));
        assertEquals("player-9", server.logins.get(0).get(EventKeys.KEY_ACCOUNT));
        assertTrue(server.installs.stream().anyMatch(r -> "line-1".equals(r.get(EventKeys.NAME))));
    }

    @Test
    public void withoutAnActivityNothingStarts() throws Exception {
        UPTraceProxy.initTrace("trace-key", "trace-value", "2001", "props", 0);
        assertFalse(AnalysisController.getInstance().isInitialized());
        // Without init both ids come back as empty strings, not null.
        assertEquals("", UPTraceProxy.getUserId());
        assertEquals("", UPTraceProxy.getOpenId());
    }

    @Test
    public void convertJsonToMapKeepsFilledPairsOnly() {
        Map<String, String> expected = new HashMap<>();
        expected.put("a", "1");
        // Pairs with an empty k or no v are dropped, so here only a=1 is kept. A list that loses
        // every pair gives an empty map, while an empty array, a missing array key, text that is
        // not JSON and an empty string give null.
        assertEquals(expected, UPTraceProxy.convertJsonToMap("{\"array\":[{\"k\":\"a\",\"v\":\"1\"},{\"k\":\"\",\"v\":\"2\"},{\"k\":\"b\"}]}"));
        assertEquals(Collections.emptyMap(), UPTraceProxy.convertJsonToMap("{\"array\":[{\"k\":\"\",\"v\":\"2\"}]}"));
        assertNull(UPTraceProxy.convertJsonToMap("{\"array\":[]}"));
        assertNull(UPTraceProxy.convertJsonToMap("{\"list\":[{\"k\":\"a\",\"v\":\"1\"}]}"));
        assertNull(UPTraceProxy.convertJsonToMap("not json"));
        assertNull(UPTraceProxy.convertJsonToMap(""));
    }
}
