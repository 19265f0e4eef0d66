/*
 * Global mutable switches with no synchronisation. enalbeDebugMode sets the eight log flags to one
 * value, does not touch isDebug, IS_DEBUG or dataDirExists, and all of them start false.
 */
package com.zaltavik.analysis.sdk.api;

/**
 * Switches read across the SDK. The log flags are set together by AnalysisApi.enalbeDebugMode.
 * IS_DEBUG selects the debug report URLs. dataDirExists is set once the debug data folder is found.
 */
public class ALYSDKConstant {
    public static boolean isDebug;
    public static boolean IS_DEBUG;
    public static boolean dataDirExists;

    public static boolean sDebugLog;
    public static boolean sVerboseLog;
    public static boolean sWarnLog;
    public static boolean sDebugHttp;
    public static boolean sDebug;
    public static boolean debug;
    public static boolean DEBUG;
    public static boolean DEBUG_ENABLED;
}
