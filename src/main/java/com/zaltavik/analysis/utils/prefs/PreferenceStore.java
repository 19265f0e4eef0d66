/*
 * Static wrapper around one private SharedPreferences file that holds the SDK's strings, flags and
 * numbers. init must run before any other call: until then each write is dropped and each read
 * returns its default (false, 0 or an empty string) without error. Writes go through apply(), so a
 * value can be read back at once while the disk write finishes in the background.
 */
package com.zaltavik.analysis.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.DeviceUtils;

public class PreferenceStore {

    private static SharedPreferences prefs;

    /**
     * Calling this again reopens the store and replaces the handle used by every method.
     */
    public static void init(Context context) {
        // The file name is EventKeys.PREF_PREFIX plus a device-dependent suffix.
        prefs = context.getSharedPreferences(EventKeys.PREF_PREFIX + DeviceUtils.getPrefSuffix(context), Context.MODE_PRIVATE);
    }

    public static boolean isInitialized() {
        return prefs != null;
    }

    /**
     * 同 putString
     * 
     * @param key
     * @param value
     */
    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static void putString(String key, String value) {
        if (!isInitialized())
            return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Before init this returns an empty string, but after init a missing key returns null, so
     * callers must handle both.
     */
    public static String getString(String key) {
        if (!isInitialized())
            return "";
        return prefs.getString(key, null);
    }

    /**
     * False both before init and when the flag was never written.
     */
    public static boolean isInstallRecorded() {
        return getBoolean(EventKeys.INSTALL_EVENT_KEY);
    }

    /**
     * Sets the flag that isInstallRecorded reads; a call made before init is lost.
     */
    public static void recordInstall(Context context) {
        putBoolean(EventKeys.INSTALL_EVENT_KEY, true);
    }

    public static boolean contains(String key) {
        if (!isInitialized())
            return false;
        return prefs.contains(key);
    }

    public static void putBoolean(String key, boolean value) {
        if (!isInitialized())
            return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (!isInitialized())
            return defaultValue;
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        if (!isInitialized())
            return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * A stored 0 and a missing key both read as 0, as does any key before init.
     */
    public static int getInt(String key) {
        if (!isInitialized())
            return 0;
        return prefs.getInt(key, 0);
    }

    public static void putLong(String key, long value) {
        if (!isInitialized())
            return;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * As with getInt, a stored 0 cannot be told apart from an absent key.
     */
    public static long getLong(String key) {
        if (!isInitialized())
            return 0l;
        return prefs.getLong(key, 0);
    }
}
