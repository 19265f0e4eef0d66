package com.zaltavik.analysis.request.params;

import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.upload.ReportUrls;
import com.zaltavik.analysis.request.BaseRequest;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.DeviceInfoUtils;
import com.zaltavik.statistics.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that sends the app id, app version, SDK version and channel to the params endpoint.
 */
public class SdkParamsRequest extends BaseRequest {
    private Map<String, String> params;

    @Override
    public String getUrl() {
        return ReportUrls.getParamsUrl();
    }

    @Override
    public Map getParams() {
        // Built once and then reused, so later state changes are not picked up. If a step throws,
        // the partly filled map is sent this time but not kept, so the next send builds it again.
        if (params == null) {
            params = new HashMap<>();
            try {
                putParam(params, EventKeys.APP_ID, AnalysisController.getInstance().getState().appId);
                putParam(params, EventKeys.APP_VERSION, String.valueOf(AnalysisController.getInstance().getState().appVersion));
                putParam(params, EventKeys.SDK_VERSION, String.valueOf(BuildConfig.VERSION_CODE));
                putParam(params, EventKeys.CHANNEL, AnalysisController.getInstance().getState().channel);
            } catch (Throwable e) {
                Map<String, String> partial = params;
                params = null;
                return partial;
            }
        }
        return this.params;
    }

    @Override
    public String getUserAgent() {
        return DeviceInfoUtils.getUserAgent(AnalysisController.getInstance().getContext());
    }

    @Override
    public boolean needsRefresh() {
        // Allows attempt counts 0 to 2, and only while the controller is ready to report.
        return (getRetryCount() < 3) && AnalysisController.getInstance().isReadyToReport();
    }

    @Override
    public boolean isSkipped() {
        return false;
    }
}
