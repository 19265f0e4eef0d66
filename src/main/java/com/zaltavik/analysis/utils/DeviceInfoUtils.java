/*
 * Gathers device, app, locale, storage, battery and network facts from Android system services and
 * build constants. Most getters are static and catch any Throwable, returning a neutral fallback
 * such as "", 0 or -1 instead of throwing. collectDeviceInfo joins these getters with DeviceUtils
 * helpers into one map keyed by EventKeys, with every value turned into a string. getUserAgent
 * caches the WebView user agent in a static field shared across calls. On older releases, a call
 * made off the main thread can return the cache before a posted main-thread task fills it, so a
 * later call may see a different result.
 */
package com.zaltavik.analysis.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.strings.EventKeys;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DeviceInfoUtils {
    /**
     * Empty means the user agent is not yet known, so getUserAgent keeps rebuilding while it stays
     * empty; the Runnable posted in buildUserAgent also writes it directly.
     */
    private static String cachedUserAgent = "";
    private static final Uri ATTRIBUTION_URI = Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider");
    /**
     * Set once so that only one main-thread task is ever posted, even when repeated
     * off-main-thread calls still find the cache empty; it is never reset.
     */
    private static boolean userAgentRequested;
    private static final String emptyString = "";

    public DeviceInfoUtils() {
    }


    /**
     * Any failure counts as not installed, including the NameNotFoundException for an absent
     * package.
     */
    private static boolean isPackageInstalled(String pkg, Context ctx) {
        try {
            ctx.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isFacebookInstalled(Context ctx) {
        return isPackageInstalled(EventKeys.FACEBOOK_KATANA_PACKAGE, ctx);
    }

    public static boolean isMessengerInstalled(Context ctx) {
        return isPackageInstalled(EventKeys.MESSENGER_PACKAGE, ctx);
    }

    /**
     * Reads the first row of the attribution provider and returns "" when the query yields a null
     * cursor or no rows; the cursor is closed on both paths. Exceptions thrown by query itself are
     * not caught here and reach the caller of collectDeviceInfo.
     */
    private static String getAttributionId(Context ctx) {
        String[] projection = new String[]{""};
        Cursor cursor = ctx.getContentResolver().query(ATTRIBUTION_URI, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String aid = cursor.getString(cursor.getColumnIndex(""));
            cursor.close();
            return aid;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return "";
        }
    }

    /**
     * Tri-state result: 1 when limit-ad-tracking is on, 0 when it is off, -1 when the info can't
     * be fetched. The Play services call blocks and fails when made on the main thread, and the
     * catch turns that failure into -1.
     */
    public static int getAdTrackingEnabled(Context ctx) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(ctx).isLimitAdTrackingEnabled() ? 1 : 0;
        } catch (Throwable e) {
            return -1;
        }
    }

    public static String getLocale() {
        try {
            return Locale.getDefault().toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Reads the locale from the resources' configuration, which can differ from the JVM default
     * returned by getLocale.
     */
    public static String getConfigLocale(Context ctx) {
        try {
            Locale locale = ctx.getResources().getConfiguration().locale;
            return locale.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getTimeZoneName() {
        try {
            TimeZone zone = TimeZone.getDefault();
            // The short name depends on whether daylight time is in effect at this moment, so the
            // same zone reports "PDT" in summer and "PST" in winter.
            return zone.getDisplayName(zone.inDaylightTime(new Date()), TimeZone.SHORT);
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getTimeZoneId() {
        try {
            return TimeZone.getDefault().getID();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getManufacturer() {
        try {
            // Spaces become underscores, so "Some Maker" is returned as "Some_Maker".
            return Build.MANUFACTURER.replace(" ", "_");
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getCarrierName(Context ctx) {
        String carrierName = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            carrierName = telephonyManager.getNetworkOperatorName();
        } catch (Throwable e) {
        }
        // An empty operator name, or any failure such as a null TelephonyManager causing a caught
        // exception, gives "NoCarrier".
        return TextUtils.isEmpty(carrierName) ? "NoCarrier" : carrierName;
    }

    public static double getScreenDensity(Context ctx) {
        try {
            // getDisplayMetrics never throws, so a failed window-manager lookup yields whatever a
            // fresh DisplayMetrics holds, not this 0.
            return getDisplayMetrics(ctx).density;
        } catch (Throwable e) {
            return 0.0D;
        }
    }

    public static int getSdkInt() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Throwable e) {
            return 0;
        }
    }

    public static String getOsVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Throwable e) {
            return "";
        }
    }

    public static int getVersionCode(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Throwable e) {
            return 0;
        }
    }

    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Fills a new DisplayMetrics from the default display. On failure the untouched instance is
     * returned, so the result is never null.
     */
    public static DisplayMetrics getDisplayMetrics(Context ctx) {
        DisplayMetrics metrics = new DisplayMetrics();

        try {
            ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        } catch (Throwable e) {
        }

        return metrics;
    }

    public static String getBuildId() {
        return "Build/" + Build.ID;
    }

    public static int getCpuCount() {
        try {
            // Math.max keeps the count at 1 or more; 0 appears only if the runtime call throws.
            return Math.max(Runtime.getRuntime().availableProcessors(), 1);
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Free external storage in whole gibibytes, or 0 when storage is not mounted. Both factors are
     * long, so the product does not overflow int: 4096-byte blocks × 1,310,720 available blocks =
     * 5,368,709,120 bytes, which becomes 5.
     */
    public static long getAvailableStorage() {
        try {
            long bytes = 0L;
            if (isExternalStorageMounted()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                bytes = blockSize * availableBlocks;
            }

            return bytesToGigabytes(bytes);
        } catch (Throwable e) {
            return 0L;
        }
    }

    /**
     * Same calculation as getAvailableStorage but over all blocks; about 2.6 GiB of total space is
     * reported as 3.
     */
    public static long getTotalStorage() {
        try {
            long bytes = 0L;
            if (isExternalStorageMounted()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                bytes = blockSize * totalBlocks;
            }

            return bytesToGigabytes(bytes);
        } catch (Throwable e) {
            return 0L;
        }
    }

    private static boolean isExternalStorageMounted() {
        String storageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(storageState);
    }

    private static long bytesToGigabytes(double bytes) {
        // Divides by 2^30 and rounds half up: 1,610,612,736 bytes gives 1.5 and becomes 2, while
        // 400,000,000 bytes gives about 0.37 and becomes 0.
        return Math.round(bytes / 1.073741824E9D);
    }

    /**
     * A null context gives 0. From Lollipop on, the capacity percentage comes straight from
     * BatteryManager. Earlier releases read the sticky ACTION_BATTERY_CHANGED intent, registered
     * with a null receiver, and scale it to a percentage: level 45 with scale 50 gives 45*100/50 =
     * 90.
     */
    public static int getBatteryLevel(Context ctx) {
        if (ctx == null) {
            return 0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryLevel = (BatteryManager) ctx.getSystemService(Context.BATTERY_SERVICE);
            return batteryLevel.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            Intent intent = new ContextWrapper(ctx.getApplicationContext()).registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            return level * 100 / scale;
        }
    }


    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCpuInfo() {
        // Hardware name, a space, then the processor count, for example "qcom 8".
        return Build.HARDWARE + " " + getCpuCount();
    }

    /** Memory the runtime may use, in bytes. */
    public static long getTotalMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    /** The device's total RAM in bytes. */
    public static long getRamInfo(Context ctx) {
        try {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
            return info.totalMem;
        } catch (Throwable e) {
            return 0L;
        }
    }

    public static String getDeviceType(Context ctx) {
        // Masks out only the size bits of screenLayout. LARGE and XLARGE count as "tablet", while
        // SMALL, NORMAL and UNDEFINED count as "phone".
        int size = ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    /** The battery status (BatteryManager.BATTERY_STATUS_*), -1 when unknown. */
    public static int getBatteryInfo() {
        try {
            // Uses AnalysisController's shared context instead of a parameter, so that context
            // must be set first. Any failure, such as a missing context or a null sticky intent,
            // gives -1.
            Intent intent = AnalysisController.getInstance().getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            return intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        } catch (Throwable e) {
            return -1;
        }
    }

    /** The active network's type name, or "". */
    public static String getConnectionInfo() {
        // Also depends on AnalysisController's context, but nothing here catches exceptions.
        android.net.NetworkInfo info = DeviceUtils.getActiveNetwork(AnalysisController.getInstance().getContext());
        return info == null ? "" : info.getTypeName();
    }

    /**
     * Each value is stored as a string. The + "" conversions turn numbers into text and would turn
     * a null reference into "null". Rotation is read twice and stored under two keys. EMPTY_FIELD
     * and PLATFORM_CODE are fixed values that do not come from the device.
     */
    public static Map<String, String> collectDeviceInfo(Context ctx) {
        HashMap infoMap = new HashMap();
        infoMap.put(EventKeys.DEVICE_ID, DeviceUtils.getDeviceId(ctx));
        infoMap.put(EventKeys.OPEN_ID, DeviceUtils.getOpenId());
        infoMap.put(EventKeys.NETWORK_TYPE, DeviceUtils.getNetworkType(ctx));
        infoMap.put(EventKeys.OS_VERSION, getOsVersion());
        infoMap.put(EventKeys.MAC_ADDRESS, DeviceUtils.getMacAddress() + "");
        infoMap.put(EventKeys.MANUFACTURER, getManufacturer());
        infoMap.put(EventKeys.IP_ADDRESS, DeviceUtils.getIpAddress(ctx) + "");
        infoMap.put(EventKeys.MODEL, DeviceUtils.getModel());
        infoMap.put(EventKeys.VERSION_CODE, getVersionCode(ctx) + "");
        infoMap.put(EventKeys.VERSION_NAME, getVersionName(ctx) + "");
        infoMap.put(EventKeys.SCREEN_WIDTH, DeviceUtils.getScreenWidth(ctx) + "");
        infoMap.put(EventKeys.SCREEN_HEIGHT, DeviceUtils.getScreenHeight(ctx) + "");
        infoMap.put(EventKeys.ROTATION, DeviceUtils.getRotation(ctx) + "");
        infoMap.put(EventKeys.CONFIG_LOCALE, getConfigLocale(ctx));
        infoMap.put(EventKeys.DISPLAY_ROTATION, DeviceUtils.getRotation(ctx) + "");
        infoMap.put(EventKeys.ATTRIBUTION_ID, getAttributionId(ctx) + "");
        infoMap.put(EventKeys.DEFAULT_LOCALE, getLocale() + "");
        infoMap.put(EventKeys.TIME_ZONE_NAME, getTimeZoneName() + "");
        infoMap.put(EventKeys.TIME_ZONE_ID, getTimeZoneId() + "");
        infoMap.put(EventKeys.CARRIER_NAME, getCarrierName(ctx) + "");
        infoMap.put(EventKeys.DENSITY, getScreenDensity(ctx) + "");
        infoMap.put(EventKeys.CPU_COUNT, getCpuCount() + "");
        infoMap.put(EventKeys.TOTAL_STORAGE, getTotalStorage() + "");
        infoMap.put(EventKeys.AVAILABLE_STORAGE, getAvailableStorage() + "");
        infoMap.put(EventKeys.BUILD_ID, getBuildId() + "");
        infoMap.put(EventKeys.EMPTY_FIELD, "");
        infoMap.put(EventKeys.PLATFORM_CODE, "3207");
        return infoMap;
    }

    /**
     * Rebuilds only while the cache is empty and a context is given. With a null context the
     * current cache is returned, possibly "".
     */
    public static String getUserAgent(Context ctx) {
        if (TextUtils.isEmpty(cachedUserAgent) && ctx != null) {
            cachedUserAgent = buildUserAgent(ctx);
        }

        return cachedUserAgent;
    }

    private static String buildUserAgent(Context ctx) {
        // From JELLY_BEAN_MR1 on, the platform's default user agent is used. A failure returns "",
        // and because the cache then stays empty, the next getUserAgent call tries again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                return WebSettings.getDefaultUserAgent(ctx);
            } catch (Throwable e) {
                return "";
            }
        } else {
            try {
                // Older releases reflectively build an instance of the class named by EventKeys,
                // passing (Context, null), and call the named method on it. Any failure falls back
                // to creating a WebView.
                Class webViewClass = Class.forName(EventKeys.WEBVIEW_FACTORY_CLASS);
                Constructor constructor = webViewClass.getDeclaredConstructor(new Class[]{Context.class, Class.forName(EventKeys.WEBVIEW_PROVIDER_PARAM_CLASS)});
                constructor.setAccessible(true);
                Method instance = webViewClass.getMethod(EventKeys.WEBVIEW_PROVIDER_METHOD);
                return (String) instance.invoke(constructor.newInstance(new Object[]{ctx, null}), new Object[0]);
            } catch (Throwable e) {
                try {
                    // A WebView can be created right away only on the main thread, so here its
                    // settings are read directly.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        return (new WebView(ctx)).getSettings().getUserAgentString();
                    } else {
                        // A WebView may only be created on the main thread; fill the cache from there.
                        if (!userAgentRequested) {
                            userAgentRequested = true;
                            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Fills the shared cache for later getUserAgent calls. If
                                        // this fails, the cache stays empty and the flag stays
                                        // set, so no further task is posted.
                                        DeviceInfoUtils.cachedUserAgent = (new WebView(ctx)).getSettings().getUserAgentString();
                                    } catch (Throwable error2) {
                                        error2.printStackTrace();
                                    }
                                }
                            });
                        }

                        // Usually still "" on the first off-main-thread call, because the posted
                        // task has not run yet.
                        return cachedUserAgent;
                    }
                } catch (Throwable error) {
                    return "";
                }
            }
        }
    }
}
