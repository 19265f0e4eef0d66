/*
 * Starts and restarts two requests, the SDK parameter fetch and the user ID lookup, and routes
 * their replies into AnalysisController. Each request object stays in a field until it completes
 * and is then dropped, while a request that fails stays in its field. Registering with
 * NetworkStateReceiver lets onNetworkChanged run a held request again once the network is
 * reachable. All callbacks run on BaseRequest's pool thread.
 */
package com.zaltavik.analysis.request;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.network.receiver.NetworkChangeListener;
import com.zaltavik.analysis.network.receiver.NetworkStateReceiver;
import com.zaltavik.analysis.request.device.DeviceInfoRequest;
import com.zaltavik.analysis.request.params.SdkParamsRequest;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.AnalysisApi;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.AlyLogUtil;
import com.zaltavik.analysis.utils.prefs.PreferenceStore;

import org.json.JSONObject;

public class NetworkRequestManager implements NetworkChangeListener {

    DeviceInfoRequest deviceInfoRequest;
    SdkParamsRequest sdkParamsRequest;

    /**
     * Does nothing while a fetch is running; otherwise it reuses or creates the request and
     * installs a fresh listener before executing it.
     */
    public void requestSdkParams() {
        if (sdkParamsRequest == null || !sdkParamsRequest.isRunning()) {
            if (sdkParamsRequest == null) {
                sdkParamsRequest = new SdkParamsRequest();
            }

            sdkParamsRequest.setListener(new Reportable() {
                @Override
                public void onComplete(String result, int code) {
                    // Clearing the field first keeps onNetworkChanged from running a finished
                    // fetch again.
                    sdkParamsRequest = null;
                    AnalysisController.getInstance().applyConfig(result);
                }

                // Errors leave sdkParamsRequest set, so a later reachable-network event retries
                // it.
                @Override
                public void onError(String exceptionMessage, int code) {
                }
            });
            NetworkStateReceiver.getInstance().addListener(this);
            sdkParamsRequest.execute();
        }
    }

    public void requestUserId() {
        try {
            // A lookup that is already in flight is left alone.
            if (deviceInfoRequest != null && deviceInfoRequest.isRunning()) {
            } else {
                if (deviceInfoRequest == null) {
                    deviceInfoRequest = new DeviceInfoRequest();
                }

                deviceInfoRequest.setListener(new Reportable() {
                    @Override
                    public void onComplete(String result, int code) {
                        deviceInfoRequest = null;
                        if (ALYSDKConstant.sDebugLog) {
                            AlyLogUtil.info("UserId onHttpRequestCompleted: " + result);
                        }

                        // An empty result is ignored, and the status is left unchanged.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject reply = new JSONObject(result);
                                boolean success = reply.getBoolean(EventKeys.KEY_SUCCESS);
                                if (success) {
                                    String userId = reply.getString(EventKeys.KEY_USER_ID);
                                    Context context = AnalysisController.getInstance().getContext();
                                    // The broadcast is limited to this app's own package.
                                    context.sendBroadcast(new Intent(EventKeys.ACTION_USER_ID_UPDATED)
                                            .setPackage(context.getPackageName())
                                            .putExtra(EventKeys.EXTRA_USER_ID, userId));
                                    // The install is recorded only when it has not been recorded
                                    // yet.
                                    if (!PreferenceStore.isInstallRecorded()) {
                                        PreferenceStore.recordInstall(context);
                                    }
                                    AnalysisController.getInstance().updateUserId(userId);
                                    // The code inside the JSON reply, not the HTTP status, decides
                                    // whether 1 or 0 is stored; if the key is missing, getInt
                                    // throws and the OK status is never set.
                                    int resultCode = reply.getInt(EventKeys.KEY_CODE);
                                    PreferenceStore.saveString(EventKeys.PREF_KEY_REPORTED, resultCode == 200 ? "1" : "0");
                                    AnalysisApi.setStatus(EventKeys.KEY_STATUS, EventKeys.STATUS_OK);
                                } else {
                                    AnalysisApi.setStatus(EventKeys.KEY_STATUS, EventKeys.STATUS_FAIL);
                                }
                            } catch (Exception e) {
                                // Malformed JSON or a missing key ends up here, and the steps
                                // already taken are not undone.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(String exceptionMessage, int code) {
                    }
                });
                NetworkStateReceiver.getInstance().addListener(this);
                deviceInfoRequest.execute();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * When the network is reachable, re-executes any request still held and idle, meaning one that
     * has not yet completed; isWifi is not used.
     */
    @Override
    public void onNetworkChanged(boolean reachable, boolean isWifi) {
        if (reachable) {
            if (deviceInfoRequest != null && !deviceInfoRequest.isRunning()) {
                deviceInfoRequest.execute();
            }

            if (sdkParamsRequest != null && !sdkParamsRequest.isRunning()) {
                sdkParamsRequest.execute();
            }
        }
    }
}
