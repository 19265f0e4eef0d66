/*
 * Holds one SharedPreferences for the whole process, opened by init under Config.PREF_NAME, and
 * wraps it with typed getters and setters. Before init, every getter logs and returns false, 0 or
 * "", and every setter logs and drops the write. Writes use apply, so a later read in the same
 * process sees them at once while the disk write finishes in the background. The getters share
 * these defaults, so a missing key reads the same as a stored false, 0 or "".
 */
package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.Config;
import app.config.GameDataUtil;

public class SharedPrefUtil {
    /**
     * volatile so that the double-checked lock in init publishes a fully built reference to other
     * threads.
     */
    public static volatile SharedPreferences prefs = null;

    public static void init(Context context) {
        // The first successful call decides the preferences file. Later calls, with any context,
        // change nothing.
        if (prefs == null) {
            synchronized (SharedPrefUtil.class) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences(Config.PREF_NAME, Context.MODE_PRIVATE);
                }
            }
        }
    }

    /**
     * A missing key counts as 0, so addInt(k, 3) on an unset key stores 3. The sum uses plain int
     * addition and wraps on overflow.
     */
    public static void addInt(String key, int val) {
        if (prefs != null) {
            int newVal = getInt(key) + val;
            prefs.edit().putInt(key, newVal).apply();
        } else {
            GameDataUtil.logErrorMessage("SharedPreferUtil", "sharedpreference not init");
        }
    }

    public static void putLong(String key, long val) {
        if (prefs != null) {
            prefs.edit().putLong(key, val).apply();
        } else {
            GameDataUtil.logErrorMessage("SharedPreferUtil", "sharedpreference not init");
        }
    }

    public static void putString(String key, String val) {
        if (prefs != null) {
            prefs.edit().putString(key, val).apply();
        } else {
            GameDataUtil.logErrorMessage("SharedPreferUtil", "sharedpreference not init");
        }
    }

    public static void putBoolean(String key, boolean val) {
        if (prefs != null) {
            prefs.edit().putBoolean(key, val).apply();
        } else {
            GameDataUtil.logErrorMessage("SharedPreferUtil", "sharedpreference not init");
        }
    }

    public static boolean getBoolean(String key) {
        if (prefs != null) {
            return prefs.getBoolean(key, false);
        } else {
            GameDataUtil.logErrorMessage("SharedPreferUtil", "sharedpreference not init");
            return false;
        }
    }

    public static int getInt(String key) {
        if (prefs != null) {
            return prefs.getInt(key, 0);
        } else {
            GameDataUtil.logErrorMessage("SharedPreferUtil", "sharedpreference not init");
            return 0;
        }
    }

    public static void putInt(String key, int val) {
        if (prefs != null) {
            prefs.edit().putInt(key, val).apply();
        } else {
            GameDataUtil.logErrorMessage("SharedPreferUtil", "sharedpreference not init");
        }
    }

    public static long getLong(String key) {
        if (prefs != null) {
            return prefs.getLong(key, 0);
        } else {
            GameDataUtil.logErrorMessage("SharedPreferUtil", "sharedpreference not init");
            return 0;
        }
    }

    public static String getString(String key) {
        if (prefs != null) {
            return prefs.getString(key, "");
        } else {
            GameDataUtil.logErrorMessage("SharedPreferUtil", "sharedpreference not init");
            return "";
        }
    }
}
