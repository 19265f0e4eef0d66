/*
 * Writes non-null messages to the Android log at info or error level under one fixed tag, silently
 * dropping null messages.
 */
package com.zaltavik.analysis.utils;

import android.util.Log;

public class AlyLogUtil {

    public static void info(String msg) {
        if (msg == null) {
            return;
        }
        Log.i("<ALY Android>_3207", msg);
    }

    public static void error(String msg) {
        if (msg == null) {
            return;
        }
        Log.e("<ALY Android>_3207", msg);
    }
}
