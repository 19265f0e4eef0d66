/*
 * Returns endpoint URL strings held in EventKeys. The report and backup URLs switch to their debug
 * variants when ALYSDKConstant.IS_DEBUG is set, while the device, params and fallback URLs are the
 * same in both modes.
 */
package com.zaltavik.analysis.upload;

import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;

public class ReportUrls {

    public static String getReportUrl() {
        if (ALYSDKConstant.IS_DEBUG) {
            return EventKeys.URL_REPORT_DEBUG;
        } else {
            return EventKeys.URL_REPORT;
        }
    }

    public static String getDeviceUrl() {
        return EventKeys.URL_DEVICE;
    }

    public static String getParamsUrl() {
        return EventKeys.URL_PARAMS;
    }

    public static String getFallbackUrl() {
        return EventKeys.URL_FALLBACK;
    }

    public static String getBackupUrl() {
        if (ALYSDKConstant.IS_DEBUG) {
            return EventKeys.URL_BACKUP_DEBUG;
        } else {
            return EventKeys.URL_BACKUP;
        }
    }
}
