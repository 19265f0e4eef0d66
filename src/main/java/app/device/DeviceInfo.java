/*
 * Gathers device, app, locale, network, screen, storage and memory facts into one flat JSONObject
 * of mostly string values for reporting, and resolves the advertising id. buildDeviceInfo reads
 * and writes shared state: Config.sessionId, the cached userAgent and the SharedPrefUtil keys for
 * the open id and config version. getGaid checks SharedPrefUtil before querying, so its result is
 * the gaId argument callers typically pass to buildDeviceInfo. The two event-map builders produce
 * the id/key/value maps that EventBlockingQueue consumes, and isPackageInstalled backs three of
 * the device flags.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import app.config.Config;
import app.config.GameDataUtil;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceInfo {
    static {
        Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider");
    }

    /**
     * Caches the WebView default user agent for the process, so buildDeviceInfo fetches it at most
     * once after it is non-empty.
     */
    public static String userAgent = "";

    /**
     * Each field is read inside its own try with a fallback, so one failing probe still yields the
     * other fields; the outer catch covers steps without a guard, and whatever was put before such
     * a failure is returned.
     */
    public static JSONObject buildDeviceInfo(Context context, String gaId) {
        JSONObject params = new JSONObject();
        int cpuCount;
        Locale locale;
        DisplayMetrics displayMetrics;
        String carrier;
        TimeZone defaultTimeZone;
        String density;
        String gp_version_name;
        try {

            // The session id is created once per process and kept in Config.sessionId; if md5Hex
            // throws, an empty string is stored, which the empty check here regenerates on the
            // next call.
            if (Config.sessionId == null || TextUtils.isEmpty(Config.sessionId.trim())) {
                String uuid = "";
                try {
                    uuid = GameDataUtil.md5Hex(UUID.randomUUID().toString());
                } catch (Exception ignored) {
                }
                Config.sessionId = uuid;
            }
            params.put("session_id", Config.sessionId);

            params.put("appid", Config.appId);
            params.put("pf", "android");
            params.put("aid", "");
            params.put("gaid", gaId);
            params.put("idfa", "");
            params.put("idfv", "");
            // The open id persists in shared preferences, so it survives restarts; it is generated
            // only when the stored value is empty, including after an earlier md5Hex failure
            // stored "".
            String openId = SharedPrefUtil.getString("shared_openid");
             if(TextUtils.isEmpty(openId)){
                String innerOpenId = "";
                try {
                    innerOpenId = GameDataUtil.md5Hex(UUID.randomUUID().toString());
                } catch (Exception ignored) {
                }
                 SharedPrefUtil.putString("shared_openid", innerOpenId);
                 openId = innerOpenId;
             }
             params.put("oid", openId);

            String pkg = "";
            try {
                pkg = context.getPackageName();
            } catch (Throwable ignored) {
            }
            params.put("pkg", pkg);
            String aon = "";
            try {
                aon = Build.VERSION.RELEASE;
            } catch (Throwable ignored) {
            }
            params.put("aon", aon);
            int aos = 0;
            try {
                aos = Build.VERSION.SDK_INT;
            } catch (Throwable ignored) {
            }
            // SDK_INT is sent as text, for example 33 becomes "33", like most other values in this
            // object.
            params.put("aos",aos + "");
            String b = "";
            try {
                // Spaces become underscores, so a manufacturer "Acme Phone" is sent as
                // "Acme_Phone".
                b = Build.MANUFACTURER.replace(" ", "_");
            } catch (Throwable ignored) {
            }
            params.put("b", b);
            params.put("m", Build.MODEL);
            String lang = "";
            try {
                locale = context.getResources().getConfiguration().locale;
                // lang and local both come from Locale.getDefault(), so the two fields carry the
                // same text.
                lang = Locale.getDefault().toString();
            } catch (Throwable ignored) {
            }
            params.put("lang", lang);
            String local = "";
            try {
                local = Locale.getDefault().toString();
            } catch (Throwable ignored) {
            }
            params.put("local", local);
            params.put("name", "");
            // The carrier variable first holds the version code text, falling back to "0", and is
            // reused below for the operator name.
            try {
                carrier = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (Throwable ignored) {
                carrier = "0";
            }
            params.put("pvc", carrier);
            try {
                gp_version_name = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
            } catch (Throwable ignored) {
                gp_version_name = "";
            }
            params.put("pvn", gp_version_name);
            params.put("sdk_ver", String.valueOf(7));
            try {
                // An empty operator name, common without a SIM, is sent as "NoCarrier" rather than
                // "".
                carrier = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
            } catch (Throwable ignored) {
                carrier = "";
            }
            if (TextUtils.isEmpty(carrier)) {
                carrier = "NoCarrier";
            }
            params.put("carrier", carrier);
            String tz_id = "";
            try {
                tz_id = TimeZone.getDefault().getID();
            } catch (Throwable ignored) {
            }
            params.put("tz", tz_id);
            String tz_name = "";
            try {
                defaultTimeZone = TimeZone.getDefault();
                // The short display name follows the current daylight-saving state, so the
                // abbreviation changes between summer and winter for zones that observe it.
                tz_name = defaultTimeZone.getDisplayName(defaultTimeZone.inDaylightTime(new Date()), TimeZone.SHORT);
            } catch (Throwable ignored) {
            }
            params.put("tz_abb", tz_name);
            // WebSettings.getDefaultUserAgent is called only while the cache is empty and a
            // context exists.
            if (TextUtils.isEmpty(userAgent) && context != null) {
                userAgent = WebSettings.getDefaultUserAgent(context);
            }
            params.put("user_agent", userAgent);
            // Each flag is the text "true" or "false" from isPackageInstalled for a fixed package
            // name.
            params.put("hafb", isPackageInstalled("com.facebook.katana", context) + "");
            params.put("hagp", isPackageInstalled("com.android.vending", context) + "");
            params.put("hags", isPackageInstalled("com.google.android.gms", context) + "");

            // Codes sent as "n": 1 for Wi-Fi connected or connecting, checked first so it wins
            // over mobile; -1 when neither network is usable; 2, 3 or 4 for mobile subtypes
            // grouped by the switch; 0 for unlisted subtypes, an exception or a null context.
            int netWorkType = 0;
            if (context != null) {
                try {
                    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (info == null || !info.isConnectedOrConnecting()) {
                        NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        if (mobileInfo == null || !mobileInfo.isAvailable() || !mobileInfo.isConnectedOrConnecting()) {
                            netWorkType = -1;
                        } else {
                            // GPRS, EDGE, CDMA, 1xRTT and iDEN map to 2; the UMTS, EVDO, HSPA
                            // family, eHRPD, TD-SCDMA and IWLAN map to 3; LTE alone maps to 4.
                            switch (mobileInfo.getSubtype()) {
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    netWorkType = 2;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                case TelephonyManager.NETWORK_TYPE_IWLAN:
                                    netWorkType = 3;
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    netWorkType = 4;
                                    break;
                                default:
                                    netWorkType = 0;
                                    break;

                            }
                        }
                    } else {
                        netWorkType = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    netWorkType = 0;
                }
            }
            params.put("n", String.valueOf(netWorkType));

            // getRealMetrics reports the full display size, including areas the system bars cover;
            // a null context throws here, which ends filling in the outer catch after "n" has been
            // put.
            displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
            params.put("h", String.valueOf(displayMetrics.heightPixels));
            displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
            params.put("w", String.valueOf(displayMetrics.widthPixels));
            long mExternalAvaliableSpace = 0;
            long mExternalTotalSpace = 0;
            // Sizes in bytes are reported in GiB
            try {
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    File pathRootFile = Environment.getExternalStorageDirectory();
                    StatFs statFs = new StatFs(pathRootFile.getPath());
                    // Multiplying as longs keeps large volumes from overflowing int, since block
                    // count times block size can exceed 2^31.
                    mExternalAvaliableSpace = ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize());
                }
                // Divides by 2^30 and rounds to the nearest whole GiB, for example 3,400,000,000
                // bytes gives about 3.17 and is sent as 3; an unmounted volume stays 0.
                mExternalAvaliableSpace = Math.round(((double) mExternalAvaliableSpace) / 1.073741824E9);
            } catch (Throwable ignored) {
            }
            params.put("av_stg", String.valueOf(mExternalAvaliableSpace));
            try {
                if ("mounted".equals(Environment.getExternalStorageState())) {
                    File pathRootFile = Environment.getExternalStorageDirectory();
                    StatFs statFs = new StatFs(pathRootFile.getPath());
                    mExternalTotalSpace = ((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize());
                }
                mExternalTotalSpace = Math.round(((double) mExternalTotalSpace) / 1.073741824E9);
            } catch (Throwable ignored) {
            }
            params.put("ex_stg", String.valueOf(mExternalTotalSpace));
            try {
                // Sends at least 1 unless the runtime query throws, in which case 0 is sent.
                cpuCount = Math.max(Runtime.getRuntime().availableProcessors(), 1);
            } catch (Throwable e3) {
                cpuCount = 0;
            }
            params.put("cpu_n", String.valueOf(cpuCount));
            density = "0";
            try {
                // If getMetrics throws, s keeps its default fields and that value is sent instead
                // of "0".
                DisplayMetrics s = new DisplayMetrics();
                try {
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(s);
                } catch (Throwable ignored) {
                }
                // density is reused further down to hold the dpi string.
                density = String.valueOf(s.density);
            } catch (Throwable ignored) {
            }
            params.put("density", density);
            // Client timestamp in epoch milliseconds, and a fresh random UUID on every call, so no
            // two built objects share a uuid.
            params.put("cts", String.valueOf(System.currentTimeMillis()));
            params.put("uuid", UUID.randomUUID().toString());
            // Config version text as last stored in shared preferences, passed through as
            // returned.
            String ver = SharedPrefUtil.getString("shared_config_version");
            params.put("ver", ver);
            ActivityManager activityManager = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // totalMem is in bytes; two divisions by 1024 give MiB, for example 4,294,967,296
            // becomes 4096.
            params.put("ram", String.valueOf(memoryInfo.totalMem / 1024 / 1024));
            // OpenGL ES version reported by the device configuration, as text such as "3.2".
            params.put("op_gl_esv", ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().getGlEsVersion());
            density = "0";
            try {
                DisplayMetrics s = new DisplayMetrics();
                try {
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(s);
                } catch (Throwable ignored) {
                }
                density = String.valueOf(s.densityDpi);
            } catch (Throwable ignored) {
            }
            // The density variable now carries densityDpi, the integer dots per inch such as 440,
            // not the scale factor sent earlier.
            params.put("dpi", density);
            params.put("hardware", Build.HARDWARE);
        } catch (Throwable e) {
            // Failures are logged, not thrown; callers always receive an object, possibly missing
            // later keys.
            GameDataUtil.logErrorMessage("device info", "create param error:" + e.getMessage());
        }
        return params;
    }
    /**
     * Returns the stored id when shared preferences already hold one; otherwise tries the Play
     * services AdvertisingIdClient if that class loads, then GameDataUtil.getAdvertisingId, and
     * saves any non-empty result. getAdvertisingIdInfo blocks and refuses to run on the main
     * thread, so callers should call this off it; a failure there is caught and the fallback runs.
     */
    public static String getGaid(final Context context) {
        final String[] gaid = {SharedPrefUtil.getString("shared_gaid")};
        if (!TextUtils.isEmpty(gaid[0])) {
            return gaid[0];
        }
        Class<?> adClient = null;
        try {
            // Class.forName checks at runtime that the Play services client is present, so a
            // missing library leaves adClient null instead of failing the call.
            adClient = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        } catch (Throwable t) {
        }
        try {
            GameDataUtil.logInfo("DeviceInfo", "====>\u00a0xxx\uff0cgetGaid, AdvertisingIdClient exist:" + Boolean.valueOf(adClient != null));
            if (adClient != null) {
                try {
                    AdvertisingIdClient.Info advertisingInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (advertisingInfo != null) {
                        gaid[0] = advertisingInfo.getId();
                    }
                } catch (Throwable th) {
                }
            }
            if (TextUtils.isEmpty(gaid[0])) {
                GameDataUtil.logInfo("DeviceInfo", "====>\u00a0xxx, getGaid, try to bind google player service");
                gaid[0] = GameDataUtil.getAdvertisingId(context).value;
            }
            if (!TextUtils.isEmpty(gaid[0])) {
                SharedPrefUtil.putString("shared_gaid", gaid[0]);
            }
            return gaid[0];
        } catch (Throwable th2) {
            // Any failure returns whatever was found so far, which may be null or empty, without
            // saving it.
            return gaid[0];
        }
    }
    /**
     * Each map gets a fresh random UUID as its id; a null key or value is left out of the map
     * rather than stored. EventBlockingQueue.offer reads "key" and "id" with toString, so maps
     * sent there need a non-null key.
     */
    public static Map<String, Object> createEventMap(String key, Object value) {
        Map<String, Object> result = new HashMap<>();
        result.put("id", UUID.randomUUID().toString());
        if (key != null) {
            result.put("key", key);
        }
        if (value != null) {
            result.put("value", value);
        }
        return result;
    }
    /**
     * Same as createEventMap but with a caller-chosen id, so a retried event can keep its
     * identity; a null id is still stored under "id".
     */
    public static Map<String, Object> createEventMapWithId(String id, String key, Object value) {
        Map<String, Object> result = new HashMap<>();
        result.put("id", id);
        if (key != null) {
            result.put("key", key);
        }
        if (value != null) {
            result.put("value", value);
        }
        return result;
    }

    /**
     * Any throwable, including the not-found exception and a null context, is reported as not
     * installed.
     */
    public static boolean isPackageInstalled(String pkgName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Throwable th) {
        }
        return false;
    }
}
