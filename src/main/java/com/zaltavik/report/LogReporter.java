/*
 * Turns analytics events into POST requests that carry device, app, install and user details, and
 * keeps them in a pending list until they complete or are given up. Each logReport variant fills a
 * common set of parameters, queues a ReportRequest and passes it to handleRequest. A request
 * without a user id waits for the user id callback, which calls handleRequest again. A request
 * that cannot run yet waits for a network change, which also sends or ends it. A listener, when
 * set, receives text summaries of each stage.
 */
package com.zaltavik.report;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.network.receiver.NetworkChangeListener;
import com.zaltavik.analysis.network.receiver.NetworkStateReceiver;
import com.zaltavik.analysis.request.BaseRequest;
import com.zaltavik.analysis.request.Reportable;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.AnalysisApi;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.AlyLogUtil;
import com.zaltavik.analysis.utils.DeviceInfoUtils;
import com.zaltavik.analysis.utils.DeviceUtils;
import com.zaltavik.analysis.utils.prefs.PreferenceStore;
import com.calsario.install.ReferrerManager;
import com.zaltavik.zflog.ZFReportListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LogReporter {

    /**
     * Requests created by the logReport methods that have not yet completed or been given up. Adds
     * and removes synchronize on the list itself.
     */
    private ArrayList<ReportRequest> pendingRequests = new ArrayList();

    private ZFReportListener reportListener;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile LogReporter instance;

    public static LogReporter getInstance() {
        if (instance == null) {
            synchronized (LogReporter.class) {
                if (instance == null) {
                    instance = new LogReporter();
                }
            }
        }
        return instance;
    }

    public void setReportListener(ZFReportListener listener) {
        this.reportListener = listener;
    }


    /**
     * Does nothing until setReportListener has supplied a non-null listener.
     */
    private void notifyReport(String key, String value) {
        if (reportListener != null)
            reportListener.onReport(key, value);
    }

    private void notifyRequestDetails(Map<String, String> params) {
        if (reportListener != null) {
            StringBuffer report = new StringBuffer();
            // Builds one summary of the queued event: the pending count followed by key :value
            // pairs, each ending in a semicolon. Appending an empty string turns a missing value
            // into the text null. For example, the basic variants set no VALUE, so their summary
            // shows that entry as null.
            report.append(EventKeys.COUNT_PREFIX + pendingRequests.size()).append(";");
            report.append(EventKeys.REFERRER).append(" :").append(params.get(EventKeys.REFERRER) + "").append(";");
            report.append(EventKeys.INSTALL_ID).append(" :").append(params.get(EventKeys.INSTALL_ID) + "").append(";");
            report.append(EventKeys.APP_VERSION).append(" :").append(params.get(EventKeys.APP_VERSION) + "").append(";");
            report.append(EventKeys.ACTION).append(" :").append(params.get(EventKeys.ACTION) + "").append(";");
            report.append(EventKeys.CATEGORY).append(" :").append(params.get(EventKeys.CATEGORY) + "").append(";");
            report.append(EventKeys.CHANNEL).append(" :").append(params.get(EventKeys.CHANNEL) + "").append(";");
            report.append(EventKeys.APP_KEY).append(" :").append(params.get(EventKeys.APP_KEY) + "").append(";");
            report.append(EventKeys.VALUE).append(" :").append(params.get(EventKeys.VALUE) + "").append(";");
            reportListener.onReport(EventKeys.REPORT_KEY, report.toString());

        }
    }

    /**
     * One queued event that acts as its own result listener, network listener and user id
     * listener. Because of this, all of its callbacks route back into handleRequest or
     * removeRequest.
     */
    private class ReportRequest extends BaseRequest implements Reportable,
            NetworkChangeListener, GetUerIdListener {
        public int key;
        /**
         * Same map the logReport method built. onSuccess later writes the fetched user id into it,
         * so a resend carries the id.
         */
        public Map<String, String> params;
        public int retryCount;

        public ReportRequest(int key, Map<String, String> params, int retryCount) {
            this.key = key;
            this.params = params;
            this.retryCount = retryCount;
            //注册网络监听，会分发网络变化通知
            NetworkStateReceiver.getInstance().addListener(this);
            setListener(this);
        }


        boolean hasUserId() {
            // A user id mapped to null or to an empty string counts as missing. Such a request
            // goes down the wait-for-user-id path in handleRequest.
            return params != null && params.containsKey(EventKeys.USER_ID) && !TextUtils.isEmpty(params.get(EventKeys.USER_ID));
        }

        void registerUserIdListener() {
            AnalysisApi.registGetUserIdListener(this);
        }

        @Override
        public String getUrl() {
            return EventKeys.URL;
        }

        @Override
        public Map getParams() {
            return params;
        }

        @Override
        public boolean isPost() {
            return true;
        }

        @Override
        public boolean isSkipped() {
            return false;
        }

        @Override
        public String getUserAgent() {
            // Built from the controller's context at send time rather than being stored in the
            // request.
            return DeviceInfoUtils.getUserAgent(AnalysisController.getInstance().getContext());
        }

        /**
         * Allows a send while the retry count is at most 3: the first and up to four retries. It
         * also requires the controller to be ready.
         */
        @Override
        public boolean needsRefresh() {
            return (getRetryCount() <= 3 && AnalysisController.getInstance().isReady());
        }

        @Override
        public void onSuccess(String result) {
            // Stores the fetched user id and unregisters so that later user id callbacks no longer
            // reach this request. It resends only if no send is already running, which avoids a
            // double send.
            params.put(EventKeys.USER_ID, result);
            if (ALYSDKConstant.sDebugLog) {
                AlyLogUtil.info("ZFLogReport getUserid: " + result);
            }
            AnalysisApi.unregistGetUserIdListener(this);
            if (!isRunning()) {
                if (ALYSDKConstant.sDebugLog) {
                    AlyLogUtil.info("ZFLogReport after getuser, request again!");
                }
                handleRequest(this);
            }
        }

        @Override
        public void onError(String error, int errorcode) {
        }

        @Override
        public void onComplete(String result, int errorcode) {
            if (ALYSDKConstant.DEBUG_ENABLED) {
                AlyLogUtil.info("ZFLogReport complete: " + result);
            }
            // The listener receives every result here, including the RETRY_EXHAUSTED text passed
            // in by onNetworkChanged.
            notifyReport(EventKeys.LOG_RESULT, "result: " + result);
            // Ends the request's life whether the send succeeded, failed or ran out of retries. It
            // leaves the pending list and stops receiving network callbacks.
            removeRequest(this);
            NetworkStateReceiver.getInstance().removeListener(this);
        }

        /**
         * Only an available network with no send running triggers work. When retries are
         * exhausted, the request ends through onComplete instead of staying pending; while the
         * controller is not ready, it stays pending.
         */
        @Override
        public void onNetworkChanged(boolean available, boolean isWifi) {
            if (available && !isRunning()) {
                if (ALYSDKConstant.sDebugLog) {
                    AlyLogUtil.info("ZFLogReport after network ok, request again!");
                }
                if (needsRefresh()) {
                    handleRequest(this);
                } else if (AnalysisController.getInstance().isReady()) {
                    onComplete(EventKeys.RETRY_EXHAUSTED, 0);
                }
            }
        }
    }

    /**
     * The checks run in order. A running request is skipped to avoid a double send. The user id
     * check comes before readiness, so a missing id always waits on the callback. When the
     * controller is not ready nothing happens, and the request stays pending until a later network
     * change or user id callback.
     */
    protected void handleRequest(ReportRequest request) {
        if (request.isRunning()) return;
        if (!request.hasUserId()) {
            request.registerUserIdListener();
            AlyLogUtil.info("logReportRequest() The userId is not exist, wait to send after got it");
            notifyReport(EventKeys.LOG_REQUEST_START, "logReportRequest() The userId is not exist, wait to send after got it.");
            return;
        }

        if (AnalysisController.getInstance().isReady()) {
            if (request.needsRefresh()) {
                notifyReport(EventKeys.LOG_REQUEST_START, "logReportRequest() start, left retry times: " + request.getRetryCount());
                request.execute();
            } else {
                notifyReport(EventKeys.LOG_GIVE_UP, "logReportRequest() give up after max retry times.");
                // On this path the request leaves the pending list directly, without passing
                // through onComplete, so no LOG_RESULT report is sent for it.
                removeRequest(request);
            }
        }
    }

    protected void removeRequest(ReportRequest request) {
        synchronized (pendingRequests) {
            if (pendingRequests.contains(request)) {
                pendingRequests.remove(request);
            }
        }
    }

    public boolean logReport(Context context, String name, String value, String category, String action) {
        return logReportWithExtra(context, name, value, category, action, null);
    }

    public boolean logReportWithExtra(Context context, String name, String value, String category, String action, HashMap<String, String> extras) {
        Map<String, String> params = new HashMap<String, String>(14);
        fillCommonParams(params, context, category, action);
        params.put(EventKeys.NAME, name);
        params.put(EventKeys.VALUE, value);
        if (extras != null && extras.size() > 0) {
            // Extras are encoded into a single JSON value only when present; a null or empty map
            // adds no key.
            params.put(EventKeys.EXTRAS_JSON, DeviceUtils.toEncodedJson(extras));
        }
        // The key is taken after every parameter is filled, so two events with equal parameters
        // get the same key.
        int key = params.hashCode();
        ReportRequest reportreq = new ReportRequest(key, params, 0);
        synchronized (pendingRequests) {
            // Queued before the first send so that onComplete and removeRequest can find it. The
            // summary that follows counts this request too.
            pendingRequests.add(reportreq);
        }
        notifyRequestDetails(params);
        handleRequest(reportreq);
        return true;
    }


    /**
     * gameId is ignored; the call reduces to logReportBasic, which sends no VALUE.
     */
    public boolean logReportDeprecated(Context context, String name, String gameId, String category, String action) {
        if (ALYSDKConstant.DEBUG_ENABLED) {
            AlyLogUtil.info("Method deprecated, gameId is not necessary any more, use logReportRequest method without gameId");
        }
        return logReportBasic(context, name, category, action);
    }

    public boolean logReportBasic(Context context, String name, String category, String action) {
        return logReportBasicWithExtra(context, name, category, action, null);
    }


    /**
     * Works like logReportWithExtra but never puts a VALUE entry.
     */
    public boolean logReportBasicWithExtra(Context context, String name, String category, String action, HashMap<String, String> extras) {
        Map<String, String> params = new HashMap<String, String>(14);
        fillCommonParams(params, context, category, action);
        params.put(EventKeys.NAME, name);
        if (extras != null && extras.size() > 0) {
            params.put(EventKeys.EXTRAS_JSON, DeviceUtils.toEncodedJson(extras));
        }
        int key = params.hashCode();

        ReportRequest reportreq = new ReportRequest(key, params, 0);

        synchronized (pendingRequests) {
            pendingRequests.add(reportreq);
        }
        notifyRequestDetails(params);
        handleRequest(reportreq);
        return true;
    }


    private void fillCommonParams(Map<String, String> params, Context context, String category, String action) {
        // The device id entry holds the whole DeviceInfo JSON, read fresh for each event.
        params.put(EventKeys.DEVICE_ID, new DeviceInfo(context).toJson());
        params.put(EventKeys.APP_ID, String.valueOf(AnalysisController.getInstance().getState().appId));
        params.put(EventKeys.PACKAGE_NAME, context.getPackageName());
        // The user id may be null or empty at this point. In that case handleRequest holds the
        // request until the user id callback fills it in.
        params.put(EventKeys.USER_ID, AnalysisController.getInstance().getState().userId);
        params.put(EventKeys.CHANNEL, ReferrerManager.getChannel());
        params.put(EventKeys.APP_KEY, ReferrerManager.getAppKey());
        // Empty string when the extra map has no EXTRA_KEY entry.
        params.put(EventKeys.EXTRA_PARAM, AnalysisApi.getExtraMap().containsKey(EventKeys.EXTRA_KEY) ? AnalysisApi.getExtraMap().get(EventKeys.EXTRA_KEY) : "");
        String referrer = PreferenceStore.getString(EventKeys.PREF_REFERRER);
        // Null preferences become empty strings, so the referrer and install id entries are never
        // null.
        params.put(EventKeys.REFERRER, referrer == null ? "" : referrer);
        String installId = PreferenceStore.getString(EventKeys.PREF_INSTALL_ID);
        params.put(EventKeys.INSTALL_ID, installId == null ? "" : installId);
        params.put(EventKeys.APP_VERSION, AnalysisController.getInstance().getState().appVersion);
        params.put(EventKeys.ACTION, action);
        params.put(EventKeys.CATEGORY, category);
        params.put(EventKeys.ANDROID_ID, DeviceUtils.getAndroidId(context));
    }
}
