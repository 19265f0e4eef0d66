/*
 * Callback interface that receives report details as key-value string pairs.
 */
package com.zaltavik.zflog;

/**
 * Told by LogReporter of each report's details, start, give-up and result.
 */
public interface ZFReportListener {

	void onReport(String key, String value);
}
