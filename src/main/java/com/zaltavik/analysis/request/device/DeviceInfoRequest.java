/*
 * Builds the parameter map for the device report request, which is sent to the URL from
 * ReportUrls.getDeviceUrl(). getParams fills the map once from DeviceUtils, DeviceInfoUtils and
 * the controller state, stores it in cachedParams and returns that same object on every later
 * call. Later calls only refresh the device id when it is missing or equals "__". needsRefresh
 * allows sending while getRetryCount() is below 6 and the controller is ready to report, and
 * isSkipped never skips.
 */
package com.zaltavik.analysis.request.device;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.upload.ReportUrls;
import com.zaltavik.analysis.request.BaseRequest;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.AlyLogUtil;
import com.zaltavik.analysis.utils.DeviceInfoUtils;
import com.zaltavik.analysis.utils.DeviceUtils;
import com.zaltavik.analysis.utils.codec.AuthCodec;
import com.zaltavik.analysis.utils.prefs.PreferenceStore;
import com.zaltavik.statistics.BuildConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DeviceInfoRequest extends BaseRequest {
    /**
     * Null until the first getParams call, then kept for the life of this request object; every
     * caller gets this same map object.
     */
    private Map cachedParams;

    @Override
    public String getUrl() {
        return ReportUrls.getDeviceUrl();
    }

    @Override
    public Map getParams() {
        if (cachedParams == null) {
            // A failed check is only logged; the map is still built from whatever values exist.
            if (!EventKeys.checkAllValues()) {
                AlyLogUtil.info("freshValues failed, exist empty values.");
            }
            final ConcurrentHashMap<String, String> tmpParams = new ConcurrentHashMap<>();
            Context context = AnalysisController.getInstance().getContext();
            String deviceId = DeviceUtils.getDeviceId(context);
            putParam(tmpParams, EventKeys.DEVICE_ID, deviceId);

            if (ALYSDKConstant.debug) {
                AlyLogUtil.info("====> xxx, deviceid:" + deviceId);
                AlyLogUtil.info("====> xxx, deviceid:" + deviceId);
            }

            String versionCode = DeviceUtils.getVersionCode(context);
            putParam(tmpParams, EventKeys.VERSION_CODE, versionCode);
            // The preference store is initialized here, if needed, before DeviceUtils.getOpenId is
            // called.
            if (!PreferenceStore.isInitialized()){
                PreferenceStore.init(context);
            }
            String openId = DeviceUtils.getOpenId();
            if (ALYSDKConstant.debug) {
                AlyLogUtil.info("====> xxx, openid:" + openId);
                AlyLogUtil.info("====> xxx, openid:" + openId);
            }
            putParam(tmpParams, EventKeys.OPEN_ID, openId);
            putParam(tmpParams, EventKeys.DEVICE_SDK_VERSION, String.valueOf(BuildConfig.VERSION_CODE));

            // The sign is computed from the app id and the channel held in the controller state.
            String signature = DeviceUtils.getSign(AnalysisController.getInstance().getState().appId,AnalysisController.getInstance().getState().channel);
            putParam(tmpParams, EventKeys.SIGN, signature);

            putParam(tmpParams, EventKeys.DEVICE_APP_VERSION, String.valueOf(AnalysisController.getInstance().getState().appVersion));
            String versionName = DeviceUtils.getVersionName(context);
            putParam(tmpParams, EventKeys.VERSION_NAME, versionName);
            putParam(tmpParams, EventKeys.APP_ID, AnalysisController.getInstance().getState().appId);
            String gaid = DeviceUtils.getGaid(context);
            if (ALYSDKConstant.debug) {
                AlyLogUtil.info("====> xxx, gaid:" + gaid);
                AlyLogUtil.info("====> xxx, gaid:" + gaid);
                AlyLogUtil.info("====> xxx, disable:" + AnalysisController.getInstance().getState().limited);
                AlyLogUtil.info("====> xxx, disable:" + AnalysisController.getInstance().getState().limited);
            }
            // GAID is left out of the map entirely when it is null or empty, rather than sent as
            // an empty value.
            if (!TextUtils.isEmpty(gaid)) {
                putParam(tmpParams, EventKeys.GAID, gaid);
            }


            try {
                // Extra device details go into one JSON object that is encoded and sent as the
                // single ENCODED_INFO value.
                JSONObject detail = new JSONObject();
                // When the state's limited flag is set, none of these fields are collected and the
                // JSON holds only DEVICE_OS.
                if (!AnalysisController.getInstance().getState().limited) {
                    detail.put(EventKeys.OS_VERSION, DeviceUtils.getOsVersion());
                    detail.put(EventKeys.MODEL, DeviceUtils.getModel());
                    detail.put(EventKeys.SCREEN_WIDTH, DeviceUtils.getScreenWidth(context));
                    detail.put(EventKeys.SCREEN_HEIGHT, DeviceUtils.getScreenHeight(context));

                    detail.put(EventKeys.CPU_INFO, DeviceInfoUtils.getCpuInfo());
                    // Appending "" turns each value into a string; a null result becomes the text
                    // "null".
                    detail.put(EventKeys.TOTAL_MEMORY, DeviceInfoUtils.getTotalMemory() + "");
                    detail.put(EventKeys.VERSION_CODE_INFO, DeviceInfoUtils.getVersionCode(context) + "");
                    detail.put(EventKeys.VERSION_NAME_INFO, DeviceInfoUtils.getVersionName(context) + "");
                    detail.put(EventKeys.DEVICE_TYPE, DeviceInfoUtils.getDeviceType(context));
                    detail.put(EventKeys.LOCALE, DeviceInfoUtils.getLocale() + "");
                    detail.put(EventKeys.CARRIER, DeviceInfoUtils.getCarrierName(context) + "");
                    detail.put(EventKeys.BATTERY, DeviceInfoUtils.getBatteryInfo() + "");
                    detail.put(EventKeys.CONNECTION, DeviceInfoUtils.getConnectionInfo() + "");
                    detail.put(EventKeys.BRAND, DeviceInfoUtils.getBrand() + "");
                    detail.put(EventKeys.NETWORK_TYPE, DeviceUtils.getNetworkType(context) + "");
                    detail.put(EventKeys.TOTAL_STORAGE, DeviceInfoUtils.getTotalStorage() + "");
                    detail.put(EventKeys.AVAILABLE_STORAGE, DeviceInfoUtils.getAvailableStorage() + "");
                    detail.put(EventKeys.RAM, DeviceInfoUtils.getRamInfo(context) + "");
                    detail.put(EventKeys.BATTERY_LEVEL, DeviceInfoUtils.getBatteryLevel(context) + "");
                }
                // DEVICE_OS is added whether or not limited is set.
                detail.put(EventKeys.DEVICE_OS, DeviceUtils.getOs());
                String encode = AuthCodec.encodeNoKey(detail.toString());
                putParam(tmpParams, EventKeys.ENCODED_INFO, encode);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Stored only after every step has run, so only the first call does the full
            // collection and every later call takes the else branch.
            this.cachedParams = tmpParams;
        } else {
            // Only the device id is revisited on later calls, and every other value stays as first
            // collected. For example, if the first build stored "__" as the device id, it is
            // fetched again here and overwritten in the cached map.
            Object o = cachedParams.get(EventKeys.DEVICE_ID);
            if (o == null || "__".equals(o)) {
                String deviceId = DeviceUtils.getDeviceId(AnalysisController.getInstance().getContext());
                putParam(cachedParams, EventKeys.DEVICE_ID, deviceId);
                if (ALYSDKConstant.debug) {
                    AlyLogUtil.info("====> xxx, deviceid:" + deviceId);
                    AlyLogUtil.info("====> xxx, deviceid:" + deviceId);
                }
            }
        }

        return this.cachedParams;
    }

    @Override
    public String getUserAgent() {
        return DeviceInfoUtils.getUserAgent(AnalysisController.getInstance().getContext());
    }

    @Override
    public boolean needsRefresh() {
        // For example, with a retry count of 5 this returns true if the controller is ready; at 6
        // it returns false regardless.
        return (getRetryCount() < 6) && AnalysisController.getInstance().isReadyToReport();
    }

    @Override
    public boolean isSkipped() {
        // Device report requests are never skipped.
        return false;
    }
}
