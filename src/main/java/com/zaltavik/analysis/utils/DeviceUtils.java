/*
 * Gathers device, app and network facts for the analytics layer, and wraps most lookups in a try
 * that turns any failure into an empty or neutral value. The privacy methods read the
 * disablePrivacy flag from AnalysisController's shared state on every call, and getGaid writes the
 * limited flag back into that state. getOpenId keeps a generated digest in PreferenceStore, so
 * repeat calls return one stable value once the store is initialized. The file helpers read and
 * write whole files as UTF-8, and toEncodedJson packs a string map for sending.
 */
package com.zaltavik.analysis.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.codec.AuthCodec;
import com.zaltavik.analysis.utils.prefs.PreferenceStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device, app and file helpers of the analytics SDK. While privacy access is disabled, the device
 * id reads "__" and the Android and advertising ids are empty.
 */
public class DeviceUtils {

    /**
     * The flag is read on every call rather than cached, so a change to the controller state takes
     * effect on the next lookup.
     */
    private static boolean privacyDisabled() {
        return AnalysisController.getInstance().getState().disablePrivacy;
    }

    public static String getAndroidId(Context context) {
        try {
            // While privacy is disabled the settings provider is never queried, and any Throwable
            // from the resolver also yields an empty string.
            return privacyDisabled() ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        // This is checked here as well as in getAndroidId because the disabled case must give the
        // "__" marker rather than the empty result getAndroidId would return.
        if (privacyDisabled()) {
            return "__";
        }
        String id = getAndroidId(context);
        // Settings can return null when no id is set, so null is mapped to an empty string and
        // callers always get a non-null value.
        return id == null ? "" : id;
    }

    /** The advertising id; also records whether the user limits ad tracking. */
    public static String getGaid(Context context) {
        if (privacyDisabled()) {
            return "";
        }
        try {
            // This Play services call may block, and any failure, including Play services being
            // absent, lands in the catch below.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            // The flag is stored before the id is returned, so it reflects the last successful
            // lookup and is left unchanged when the lookup throws.
            AnalysisController.getInstance().getState().limited = info.isLimitAdTrackingEnabled();
            return info.getId();
        } catch (Throwable e) {
            return "";
        }
    }

    /** A random id made once and kept in the preferences. */
    public static String getOpenId() {
        String openId = PreferenceStore.getString(EventKeys.PREF_OPEN_ID);
        // A new id is made only once the store is initialized; before that, whatever getString
        // returned is passed back unsaved, and a later call generates the id.
        if (TextUtils.isEmpty(openId) && PreferenceStore.isInitialized()) {
            openId = randomMd5Id();
            // Saving it makes every later call return this same id instead of a fresh random one.
            PreferenceStore.saveString(EventKeys.PREF_OPEN_ID, openId);
        }
        return openId;
    }

    public static String randomMd5Id() {
        // Each call hashes a new random UUID, so two calls never share a result except by
        // collision.
        return AuthCodec.digestHex(UUID.randomUUID().toString());
    }

    public static String getSign(String appId, String channel) {
        // The two values are joined without a separator, so ("ab", "c") and ("a", "bc") produce
        // the same sign.
        return AuthCodec.digestHex(appId + channel);
    }

    /** The active network's type (1 is Wi-Fi), or -1 without one. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // For example, Wi-Fi yields ConnectivityManager.TYPE_WIFI, which is 1, and no active
        // network yields -1.
        return info == null ? -1 : info.getType();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Both an active network and a connected state are required, so a network that is still
        // connecting reports false.
        return info != null && info.isConnected();
    }

    static NetworkInfo getActiveNetwork(Context context) {
        try {
            // A failed service lookup or cast returns null, which both callers treat as having no
            // network.
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    /** Events are collected only by an app that may send them. */
    public static boolean canCollect(Context context) {
        // Only the INTERNET grant for this package is checked; it is a normal permission, so the
        // result is settled at install time.
        return context.getPackageManager().checkPermission(android.Manifest.permission.INTERNET, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isMainProcess(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The loop finds the entry for this pid and compares its name with the package name; a
            // secondary process such as "pkg:remote" gives false.
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        } catch (Throwable e) {
        }
        // The default is true when the list is empty, lacks this pid, or is null (the resulting
        // exception is caught), so a failed lookup never blocks collection.
        return true;
    }

    public static boolean isClassPresent(String className) {
        try {
            // Class.forName also runs the class's static initializers, and any error, including a
            // linkage error, counts as absent.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getVersionCode(Context context) {
        return String.valueOf(DeviceInfoUtils.getVersionCode(context));
    }

    public static String getVersionName(Context context) {
        return DeviceInfoUtils.getVersionName(context);
    }

    /** Names the database and config files per app version. */
    public static String getVersionSuffix(Context context) {
        // Because the version code names the files, an app update switches to a new database and
        // config file.
        return getVersionCode(context);
    }

    /** Names the preferences file per app. */
    public static String getPrefSuffix(Context context) {
        return context.getPackageName();
    }

    public static String getOs() {
        return "android";
    }

    public static String getOsVersion() {
        return DeviceInfoUtils.getOsVersion();
    }

    public static String getModel() {
        return DeviceInfoUtils.getModel();
    }

    public static String getManufacturer() {
        return DeviceInfoUtils.getManufacturer();
    }

    public static int getSdkInt() {
        return DeviceInfoUtils.getSdkInt();
    }

    public static int getScreenWidth(Context context) {
        return DeviceInfoUtils.getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return DeviceInfoUtils.getDisplayMetrics(context).heightPixels;
    }

    public static int getRotation(Context context) {
        try {
            // The result is a Surface rotation constant from 0 to 3; a failure returns 0, the
            // natural orientation.
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        } catch (Throwable e) {
            return 0;
        }
    }

    /** The Wi-Fi hardware address where the system shows it, else "". */
    public static String getMacAddress() {
        try {
            // Only the interface named wlan0 is checked; if it is absent or hides its address, mac
            // is null and the result is empty.
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; mac != null && i < mac.length; i++) {
                // Each byte becomes two lowercase hex digits, with a colon between bytes but not
                // after the last, so {0x02, 0xAB} gives "02:ab".
                sb.append(String.format("%02x", mac[i])).append(i < mac.length - 1 ? ":" : "");
            }
            return sb.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getIpAddress(Context context) {
        try {
            // The first non-loopback address in enumeration order is returned, and it may be IPv6
            // or link-local; a null enumeration throws inside the try and gives an empty string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public static String readFile(File file) {
        // A missing file gives null, which callers can tell apart from an empty file's empty
        // string.
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized once from the length at open time, and the loop is needed
            // because one read may return fewer bytes than requested.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // An early end of stream, for example when the file shrank, stops the loop, and
                // only the bytes actually read are decoded.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } catch (Throwable e) {
            e.printStackTrace();
            // Read errors also give null, so callers cannot tell a failed read from a missing
            // file.
            return null;
        }
    }

    public static void writeFile(String data, File file) {
        // The stream truncates any existing file, so on success the file holds exactly data; a
        // null data throws inside the try and is only printed.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes("UTF-8"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** The map as JSON, Base64-encoded like the login tokens: how the log reports send extras. */
    public static String toEncodedJson(java.util.Map<String, String> map) {
        // The JSON text is encoded with the platform default charset, and NO_WRAP keeps the Base64
        // output on a single line with no newlines.
        return android.util.Base64.encodeToString(new org.json.JSONObject(map).toString().getBytes(), android.util.Base64.NO_WRAP);
    }
}
