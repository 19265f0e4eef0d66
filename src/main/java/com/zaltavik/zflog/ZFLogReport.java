/*
 * Sends log reports through the LogReporter singleton in two styles. The deprecated overloads take
 * a Context and gameId, return false when the context is null and otherwise delegate. The newer
 * overloads fetch the context from AnalysisController and throw IllegalArgumentException when it
 * is missing. setReportListener installs a listener on that same LogReporter instance.
 */
package com.zaltavik.zflog;

import android.content.Context;

import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.utils.AlyLogUtil;
import com.zaltavik.report.LogReporter;

import java.util.HashMap;

public class ZFLogReport {

	protected static void setReportListener(ZFReportListener listener) {
		LogReporter.getInstance().setReportListener(listener);
	}

	@Deprecated
	public static boolean logReportWithServer(Context context, String gameId,
			String lineId, String noticeTypeId, String noticeContent) {
		if (context == null) {
			// The warning depends on ALYSDKConstant.sWarnLog, but false is returned either way.
			if(ALYSDKConstant.sWarnLog) {
				AlyLogUtil.info("logReportWithServerRequest can't run normally, because the context is null.");
			}

			return false;
		}

		LogReporter.getInstance().logReport(context, gameId, lineId, noticeTypeId, noticeContent);
		// True only says the context was present; nothing from LogReporter is returned.
		return true;
	}

	@Deprecated
	public static boolean logReport(Context context, String gameId,
			String lineId, String noticeTypeId, String noticeContent) {
		if (context == null) {
			if(ALYSDKConstant.sWarnLog) {
				AlyLogUtil.info("logReportRequest can't run normally, because the context is null.");
			}

			return false;
		}

		// This notice depends on sDebugLog, unlike the null-context warning, which uses sWarnLog.
		if(ALYSDKConstant.sDebugLog) {
			AlyLogUtil.info("Method deprecated, gameId is not necessary any more, use logReportRequest method without gameId");
		}

		return LogReporter.getInstance().logReportDeprecated(context, gameId, lineId, noticeTypeId, noticeContent);
	}

	@Deprecated
	public static boolean logReport(Context context, String gameId,
			String lineId, String noticeTypeId) {
		if (context == null) {
			if(ALYSDKConstant.sWarnLog) {
				AlyLogUtil.info("logReportRequest can't run normally, because the context is null.");
			}

			return false;
		}

		if(ALYSDKConstant.sDebugLog) {
			AlyLogUtil.info("Method deprecated, gameId is not necessary any more, use logReportRequest method without gameId");
		}

		// The four-argument form delegates to logReportBasic, so no notice content is sent.
		return LogReporter.getInstance().logReportBasic(context, gameId, lineId, noticeTypeId);
	}

	public static boolean logReportWithServer(String lineId, String noticeTypeId, String noticeContent, String token) {
		Context context = AnalysisController.getInstance().getContext();
		if (context == null) {
			// Unlike the deprecated overloads, a missing context is an error rather than a false
			// result, so the analysis SDK must be initialised before any of these calls.
			throw new IllegalArgumentException("The analysis sdk is not inited, the context can't be null.");
		}

		LogReporter.getInstance().logReport(context, lineId, noticeTypeId, noticeContent, token);
		return true;
	}
	
	public static boolean logReport(String lineId, String noticeTypeId, String token) {
		Context context = AnalysisController.getInstance().getContext();
		if (context == null) {
			throw new IllegalArgumentException("The analysis sdk is not inited, the context can't be null.");
		}
		
		// Here the third argument goes to logReportBasic as the token, with no notice content.
		return LogReporter.getInstance().logReportBasic(context, lineId, noticeTypeId, token);
	}
	
	public static boolean logReportWithServerAndExtraMap(String lineId, String noticeTypeId, String noticeContent, String token, HashMap<String, String> extraMap) {
		Context context = AnalysisController.getInstance().getContext();
		if (context == null) {
			throw new IllegalArgumentException("The analysis sdk is not inited, the context can't be null.");
		}

		// extraMap may arrive null, since UPTraceProxy passes convertJsonToMap's result unchanged.
		LogReporter.getInstance().logReportWithExtra(context, lineId, noticeTypeId, noticeContent, token, extraMap);
		return true;
	}

	public static boolean logReportWithExtraMap(String lineId, String noticeTypeId, String token, HashMap<String, String> extraMap) {
		Context context = AnalysisController.getInstance().getContext();
		if (context == null) {
			throw new IllegalArgumentException("The analysis sdk is not inited, the context can't be null.");
		}

		// Returns whatever logReportBasicWithExtra reports, unlike the server variant, which
		// always returns true once the context exists.
		return LogReporter.getInstance().logReportBasicWithExtra(context, lineId, noticeTypeId, token, extraMap);
	}
}
