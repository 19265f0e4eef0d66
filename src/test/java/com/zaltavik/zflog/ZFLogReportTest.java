/*
 * Tests ZFLogReport's report forms against the local server's /collect route. They cover each
 * report's fields as received, the lines handed to the report listener, the checks made before any
 * init, the hold until a user id exists and the retry limit. setUpReports clears the LogReporter
 * singleton and installs a listener that appends key=value lines to told, which the tests read in
 * order.
 */
package com.zaltavik.zflog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Base64;

import com.calsario.install.ReferrerManager;
import com.zaltavik.analysis.AnalysisTestBase;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.report.LogReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job R1 through ZFLogReport, against the analytics server stand-in's report address. */
@RunWith(RobolectricTestRunner.class)
public class ZFLogReportTest extends AnalysisTestBase {
    /**
     * Filled by the listener in arrival order. A successful report gives three lines; a failing
     * one gives two until its retries are used up.
     */
    private final List<String> told = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUpReports() throws Exception {
        setStatic(LogReporter.class, "instance", null);
        EventKeys.URL = server.url("/collect");
        ZFLogReport.setReportListener((key, value) -> told.add(key + "=" + value));
    }

    /** The log reports the server took (those with a name), by name. */
    private Map<String, Map<String, String>> reports() {
        // Only /collect requests carrying NAME count, which leaves install reports out; two
        // reports under one name keep the later one.
        Map<String, Map<String, String>> byName = new HashMap<>();
        for (Map<String, String> report : server.installs) {
            if (report.containsKey(EventKeys.NAME)) {
                byName.put(report.get(EventKeys.NAME), report);
            }
        }
        return byName;
    }

    private long hits(String path) {
        return server.paths.stream().filter(path::equals).count();
    }

    @Test
    public void reportWithExtrasIsSentAndToldToTheListener() throws Exception {
        String userId = initAndWaitForUserId();
        HashMap<String, String> extras = new HashMap<>();
        extras.put("coins", "5");
        // Returns true once the report is handed on. Waiting for three listener lines covers the
        // key line, the request start and the result.
        assertTrue(ZFLogReport.logReportWithServerAndExtraMap("line-1", "type-1", "content-1", "token-1", extras));
        await(() -> told.size() == 3);

        Map<String, String> sent = reports().get("line-1");
        assertEquals("type-1", sent.get(EventKeys.VALUE));
        assertEquals("content-1", sent.get(EventKeys.CATEGORY));
        assertEquals("token-1", sent.get(EventKeys.ACTION));
        assertEquals(userId, sent.get(EventKeys.USER_ID));
        assertEquals("1001", sent.get(EventKeys.APP_ID));
        assertEquals(app.getPackageName(), sent.get(EventKeys.PACKAGE_NAME));
        JSONObject device = new JSONObject(sent.get(EventKeys.DEVICE_ID));
        assertEquals(android.os.Build.MODEL, device.getString("product_model"));
        assertTrue(device.getString("resolution").contains("x"));
        // EXTRAS_JSON carries the extras map as Base64-encoded JSON.
        assertEquals("5", new JSONObject(new String(Base64.decode(sent.get(EventKeys.EXTRAS_JSON), Base64.DEFAULT))).getString("coins"));
        // The first line lists the report's fields as name :value; pairs in this fixed order, with
        // referrer and installid empty and a count after COUNT_PREFIX.
        assertEquals(EventKeys.REPORT_KEY + "=" + EventKeys.COUNT_PREFIX + "1;referrer :;installid :;appversion :"
                + AnalysisController.getInstance().getState().appVersion + ";action :token-1;category :content-1;channel :" + ReferrerManager.getChannel()
                + ";appkey :" + ReferrerManager.getAppKey() + ";value :type-1;", told.get(0));
        assertEquals(EventKeys.LOG_REQUEST_START + "=logReportRequest() start, left retry times: 0", told.get(1));
        assertEquals(EventKeys.LOG_RESULT + "=result: {\"content\":\"ok\"}", told.get(2));
    }

    @Test
    public void everyFormSendsItsFields() throws Exception {
        initAndWaitForUserId();
        HashMap<String, String> extras = new HashMap<>();
        extras.put("k", "v");
        assertTrue(ZFLogReport.logReportWithServer(app, "g2", "l2", "n2", "c2"));
        assertTrue(ZFLogReport.logReport(app, "g3", "l3", "n3", "c3"));
        assertTrue(ZFLogReport.logReport(app, "g4", "l4", "n4"));
        assertTrue(ZFLogReport.logReportWithServer("l5", "n5", "c5", "t5"));
        assertTrue(ZFLogReport.logReport("l6", "n6", "t6"));
        assertTrue(ZFLogReport.logReportWithExtraMap("l7", "n7", "t7", extras));
        await(() -> reports().size() == 6);

        // {name, value, category, action} as each form hands them on
        String[][] expected = {{"g2", "l2", "n2", "c2"}, {"g3", null, "n3", "c3"}, {"g4", null, "l4", "n4"},
                {"l5", "n5", "c5", "t5"}, {"l6", null, "n6", "t6"}, {"l7", null, "n7", "t7"}};
        for (String[] fields : expected) {
            Map<String, String> sent = reports().get(fields[0]);
            assertEquals(fields[0], fields[1], sent.get(EventKeys.VALUE));
            assertEquals(fields[0], fields[2], sent.get(EventKeys.CATEGORY));
            assertEquals(fields[0], fields[3], sent.get(EventKeys.ACTION));
            assertEquals(fields[0], fields[0].equals("l7"), sent.containsKey(EventKeys.EXTRAS_JSON));
        }
    }

    @Test
    public void beforeStartNewerFormsThrowAndDeprecatedOnesRefuseANullContext() {
        // Before any init the newer forms throw, while the deprecated ones return false for a null
        // context, and the listener hears nothing.
        assertThrows(IllegalArgumentException.class, () -> ZFLogReport.logReportWithServer("l", "n", "c", "t"));
        assertThrows(IllegalArgumentException.class, () -> ZFLogReport.logReport("l", "n", "t"));
        assertThrows(IllegalArgumentException.class, () -> ZFLogReport.logReportWithServerAndExtraMap("l", "n", "c", "t", null));
        assertThrows(IllegalArgumentException.class, () -> ZFLogReport.logReportWithExtraMap("l", "n", "t", null));
        assertFalse(ZFLogReport.logReportWithServer(null, "g", "l", "n", "c"));
        assertFalse(ZFLogReport.logReport(null, "g", "l", "n", "c"));
        assertFalse(ZFLogReport.logReport(null, "g", "l", "n"));
        assertTrue(told.isEmpty());
    }

    @Test
    public void reportWaitsForTheUserId() throws Exception {
        // /no-device answers 404, so init yields no user id and the report is held instead of
        // sent.
        EventKeys.URL_DEVICE = server.url("/no-device");
        com.zaltavik.analysis.sdk.api.AnalysisApi.initWithCallback(app, "1001", "key-1001", false, null);
        ZFLogReport.logReport("l8", "n8", "t8");
        settle();
        assertEquals(0, hits("/collect"));
        assertTrue(told.get(1).startsWith(EventKeys.LOG_REQUEST_START + "=logReportRequest() The userId is not exist"));

        // Setting a user id later releases the held report, which then carries that id.
        AnalysisController.getInstance().updateUserId("user-8");
        await(() -> reports().size() == 1);
        assertEquals("user-8", reports().get("l8").get(EventKeys.USER_ID));
    }

    @Test
    public void failedReportRetriesUpToItsLimitThenCompletes() throws Exception {
        initAndWaitForUserId();
        // /collect-down has no route and answers 404, so every attempt fails.
        EventKeys.URL = server.url("/collect-down");
        ZFLogReport.logReport("l9", "n9", "t9");
        await(() -> hits("/collect-down") == 5);
        settle();
        // The five hits are the first send and four retries. Only the report line and the start
        // line are told, with no result yet.
        assertEquals("the first send and four retries", 5, hits("/collect-down"));
        assertEquals(2, told.size());

        // The next network change finds no retry left and ends the request.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> told.size() == 3);
        assertEquals(EventKeys.LOG_RESULT + "=result: " + EventKeys.RETRY_EXHAUSTED, told.get(2));
        assertNull(reports().get("l9"));
    }
}
