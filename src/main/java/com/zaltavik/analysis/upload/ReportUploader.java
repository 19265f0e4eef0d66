/*
 * Sends one report string to the reporting endpoint as a gzip-compressed HTTP POST, with app and
 * device identifiers added as URL query parameters. upload first requires a non-empty app key in
 * the controller state and takes the URL from ReportUrls. buildCommonParams then gathers the
 * identifiers, with putIfValid keeping only non-null values, and upload URL-encodes them into the
 * query string. The result is true only when the server answers 200 and its JSON body has
 * "content" equal to "ok"; any other status, an empty body, a parse error or a thrown exception
 * gives false.
 */
package com.zaltavik.analysis.upload;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.utils.DeviceUtils;
import com.zaltavik.analysis.utils.DeviceInfoUtils;
import com.zaltavik.analysis.utils.prefs.PreferenceStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class ReportUploader {

    private static final boolean DEBUG = false;

    private static List<String> primaryHosts;
    private static List<String> backupHosts;

    public static List<String> getPrimaryHosts() {
        return primaryHosts;
    }

    public static List<String> getBackupHosts() {
        return backupHosts;
    }

    /**
     * Builds a fresh map on every call, so values such as the network type are read at upload
     * time. ConcurrentHashMap rejects null values, and putIfValid screens those out. Its iteration
     * order is unspecified, so the order of query parameters can differ between uploads. The
     * version code is always added, because String.valueOf turns even 0 into "0".
     */
    private static Map buildCommonParams() {
        Map<String, String> baseParams = new ConcurrentHashMap<>();

        String appKey = AnalysisController.getInstance().getState().appKey;
        String channel = AnalysisController.getInstance().getState().channel;
        int versionCode = AnalysisController.getInstance().getState().versionCode;
        String sdkVersion = AnalysisController.getInstance().getState().sdkVersion;
        Context context = AnalysisController.getInstance().getContext();
        String deviceId = DeviceUtils.getDeviceId(context);
        String openId = DeviceUtils.getOpenId();
        String savedId = PreferenceStore.getString(EventKeys.PREF_SAVED_ID);

        putIfValid(baseParams, EventKeys.KEY_APP_KEY, appKey);
        putIfValid(baseParams, EventKeys.KEY_DEVICE_ID, deviceId);
        putIfValid(baseParams, EventKeys.KEY_OPEN_ID, openId);
        putIfValid(baseParams, EventKeys.KEY_SAVED_ID, savedId);
        putIfValid(baseParams, EventKeys.KEY_CHANNEL, channel);
        putIfValid(baseParams, EventKeys.KEY_VERSION_CODE, String.valueOf(versionCode));
        putIfValid(baseParams, EventKeys.KEY_SDK_VERSION, sdkVersion);
        putIfValid(baseParams, EventKeys.KEY_SDK_TYPE, String.valueOf(3207));
        putIfValid(baseParams, EventKeys.KEY_NETWORK_TYPE, String.valueOf(DeviceUtils.getNetworkType(AnalysisController.getInstance().getContext())));
        putIfValid(baseParams, EventKeys.KEY_PLATFORM, String.valueOf(1));

        return baseParams;
    }

    /**
     * Drops the pair when the map is null, the key is null or empty, or the value is null; an
     * empty-string value is still stored.
     */
    private static void putIfValid(Map<String, String> params, String key, String val) {
        if (params == null || TextUtils.isEmpty(key) || val == null) {
            return;
        }
        params.put(key, val);
    }

    /**
     * Blocks on network I/O for up to the connect and read timeouts. A null dataStr makes getBytes
     * throw inside the try block, so the call returns false.
     */
    public static boolean upload(String dataStr) {

        if (TextUtils.isEmpty(AnalysisController.getInstance().getState().appKey)) {
            return false;
        }

        String urlStr = ReportUrls.getReportUrl();

        Map params = buildCommonParams();
        if (params != null) {
            StringBuilder paramsBuilder = new StringBuilder();
            // Puts '&' before every pair except the first, so entries a=1 and b=2 give "a=1&b=2",
            // with keys and values UTF-8 URL-encoded.
            for (String key : (Set<String>) params.keySet()) {
                String value = (String) params.get(key);
                if (paramsBuilder.length() > 0) {
                    paramsBuilder.append('&');
                }
                if (value == null) {
                    value = "";
                }
                try {
                    paramsBuilder.append(URLEncoder.encode(key, "UTF-8"));
                    paramsBuilder.append('=');
                    paramsBuilder.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }
            }

            // Extends an existing query with '&'; otherwise it starts one with '?', so a URL with
            // no '?' ends in "?a=1&b=2".
            if (urlStr.contains("?")) {
                urlStr += "&" + paramsBuilder.toString();
            } else {
                urlStr += "?" + paramsBuilder.toString();
            }
        }

        // A malformed URL string leaves url null, and the method returns false without opening a
        // connection.
        URL url = null;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (null == url) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            // Redirects are not followed, so a 3xx answer counts as a failure like any non-200
            // status.
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(25000);
            connection.setReadTimeout(12000);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setInstanceFollowRedirects(false);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-type", "text/plain" + ";application/json;charset=UTF-8");
            connection.setRequestProperty("Accept", "*/*");
            connection.setRequestProperty("Content-Encoding", "gzip");
            Context context = AnalysisController.getInstance().getContext();
            if (context != null) {
                connection.setRequestProperty("User-Agent", DeviceInfoUtils.getUserAgent(context));
            }

            // The body is gzip-compressed, as Content-Encoding says. The stream is closed before the
            // response code is read, so the full body has been written by then.
            OutputStream outputStream = new GZIPOutputStream(connection.getOutputStream());
            outputStream.write(dataStr.getBytes("UTF-8"));
            outputStream.close();
            int respCode = connection.getResponseCode();
            //是否上报成功标志
            if (respCode == HttpURLConnection.HTTP_OK) {
                // Collects the whole response in memory in 1 KB reads; bos.toString decodes it
                // with the platform default charset.
                byte[] buffer = new byte[1024];
                InputStream inputStream = null;
                ByteArrayOutputStream bos = null;
                boolean success = false;
                String respData = null;
                try {
                    inputStream = connection.getInputStream();
                    bos = new ByteArrayOutputStream();
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }

                    respData = bos.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // a failing close ends the upload as failed
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (bos != null) {
                        bos.close();
                    }
                }
                // The JSONObject constructor and getString throw on non-JSON text or a missing
                // "content" key. The outer catch turns that into false.
                if (!TextUtils.isEmpty(respData)) {
                    JSONObject respJSON = new JSONObject(respData);
                    String content = respJSON.getString("content");
                    if ("ok".equals(content)) {
                        success = true;
                    }
                }
                return success;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If openConnection threw, connection is still null here, and the resulting exception
            // is caught so the method can still return false.
            try {
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached after a non-200 status or any exception caught above.
        return false;
    }
}
