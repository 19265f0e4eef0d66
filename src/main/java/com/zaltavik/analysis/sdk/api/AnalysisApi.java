/*
 * Each static method fetches the controller singleton afresh and forwards the call to it, to the
 * preference store or to DeviceUtils. The log and count calls all go through record, which drops
 * events with a disabled key, builds a record with EventSerializer and dispatches it. Any
 * exception inside record is printed and swallowed.
 */
package com.zaltavik.analysis.sdk.api;

import android.content.Context;

import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.serialize.EventLevel;
import com.zaltavik.analysis.serialize.EventSerializer;
import com.zaltavik.analysis.utils.DeviceUtils;
import com.zaltavik.analysis.utils.prefs.PreferenceStore;

import java.util.List;
import java.util.Map;

/**
 * Static entry to the analytics controller, called by ALYAnalysis, the logins, the log reports and
 * the requests. Events whose key the served config disables are not stored.
 */
public class AnalysisApi {
    /**
     * log sends type 1 at mid priority; count sends type 2 at low priority.
     */
    private static final int TYPE_LOG = 1;
    private static final int TYPE_COUNT = 2;

    private static AnalysisController controller() {
        return AnalysisController.getInstance();
    }

    public static void initWithCallback(Context context, String appId, String appKey, boolean enableLog, AnalysisApiCallback callback) {
        controller().start(context, appId, appKey, enableLog, callback);
    }

    public static void enalbeDebugMode(boolean open) {
        ALYSDKConstant.sDebugLog = ALYSDKConstant.sVerboseLog = ALYSDKConstant.sWarnLog = open;
        ALYSDKConstant.sDebugHttp = ALYSDKConstant.sDebug = ALYSDKConstant.debug = open;
        ALYSDKConstant.DEBUG = ALYSDKConstant.DEBUG_ENABLED = open;
    }

    private static void record(String eventName, int type, EventLevel level, String value) {
        try {
            // The key check happens inside record, so the Map and List overloads have already
            // serialised their payload even when the key is disabled, and errors from that step
            // reach the caller.
            if (controller().isKeyEnabled(eventName)) {
                controller().dispatchEvent(EventSerializer.createRecord(eventName, type, level, value));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void log(String eventName) {
        record(eventName, TYPE_LOG, EventLevel.ALYEventLevel_Mid_Prority, null);
    }

    public static void log(String eventName, String extra) {
        // Only this String payload is cut by limitLength; a null extra stays null.
        record(eventName, TYPE_LOG, EventLevel.ALYEventLevel_Mid_Prority, extra == null ? null : EventSerializer.limitLength(extra));
    }

    public static void log(String eventName, Map<String, String> keyData) {
        // Unlike the List overload, a null map is passed to serializeMap as is.
        record(eventName, TYPE_LOG, EventLevel.ALYEventLevel_Mid_Prority, EventSerializer.serializeMap(keyData));
    }

    public static void log(String eventName, List<Map<String, String>> datas) {
        record(eventName, TYPE_LOG, EventLevel.ALYEventLevel_Mid_Prority, datas == null ? null : EventSerializer.serializeList(datas));
    }

    public static void count(String eventName) {
        record(eventName, TYPE_COUNT, EventLevel.ALYEventLevel_Low_Prority, null);
    }

    /** Starts a new session: its start time is stored, so the next six hours count as this session. */
    public static void startSession() {
        controller().updateSessionTime();
    }

    public static void setStatus(String key, String value) {
        // Written straight into the same preference store the SDK uses for its own keys, under the
        // caller's key.
        PreferenceStore.saveString(key, value);
    }

    public static String getUserId() {
        // Reads the field as it stands, so it is null until something sets userId.
        return controller().getState().userId;
    }

    /** The product id is the user id the device endpoint gave, as the init callback receives it. */
    public static String getProductId() {
        return getUserId();
    }

    public static String getAid(Context context) {
        return DeviceUtils.getGaid(context);
    }

    public static String getDid(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    public static String getOpenId(Context context) {
        // Initialises the preference store on first use, so this overload works even when nothing
        // has set the store up yet.
        if (!PreferenceStore.isInitialized()) {
            PreferenceStore.init(context);
        }
        return getOpenId();
    }

    /**
     * This overload does not initialise the store; use the Context overload when the store may not
     * be ready.
     */
    public static String getOpenId() {
        return DeviceUtils.getOpenId();
    }

    public static void setCustomerId(String customerId) {
        controller().setCustomerId(customerId);
    }

    public static String getCustomerId() {
        return controller().getCustomerId();
    }

    public static void disableAccessPrivacyInformation() {
        controller().disableAccessPrivacyInformation();
    }

    public static void registGetUserIdListener(GetUerIdListener listener) {
        controller().registGetUserIdListener(listener);
    }

    public static void unregistGetUserIdListener(GetUerIdListener listener) {
        controller().unregistGetUserIdListener(listener);
    }

    public static void setExtra(Map<String, String> params) {
        // A null map is ignored. Entries are merged, so keys not in params stay and equal keys are
        // replaced; a null key or value inside params makes the concurrent map throw.
        if (params != null) {
            controller().getState().extraParams.putAll(params);
        }
    }

    public static Map<String, String> getExtraMap() {
        // Returns the live map, not a copy, so later setExtra and clearExtra calls show through
        // it.
        return controller().getState().extraParams;
    }

    public static void clearExtra() {
        controller().getState().extraParams.clear();
    }
}
