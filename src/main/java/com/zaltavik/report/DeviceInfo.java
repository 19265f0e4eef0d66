/*
 * Captures a snapshot of device, SIM, network, display, locale and time-zone details when
 * constructed, and renders it either as a separator-joined string or as a flat JSON object. All
 * values are read once in the constructor, so later changes on the device are not reflected unless
 * a fresh instance is built. Lookups that throw are swallowed and leave the affected fields null.
 * Null fields show as the text null in toString and as JSON null in toJson.
 */
package com.zaltavik.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.DeviceUtils;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class DeviceInfo implements Serializable {
    private static final long serialVersionUID = 6052268655231655894L;
    //设备id
    private String deviceId;
    //IMEI
    private String imei;
    //IMSI
    private String imsi;
    //操作系统信息
    private String systemOs;
    //设备型号
    private String productModel;
    //手机品牌
    private String phoneBrand;
    //网络状态
    private String netType;
    //SIM卡所属国家
    private String simCountryIso;
    //分辨率
    private String resolution;
    //语言
    private String language;
    //时区
    private String timezone;

    /**
     * Creates an instance with every field null; it can only be reached from inside the class.
     */
    private DeviceInfo() {
    }

    public DeviceInfo(Context context) {
        deviceId = DeviceUtils.getDeviceId(context);
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // IMEI and IMSI are always set to empty strings rather than read from the device. If
            // getSystemService throws before this point, they stay null instead.
            imei = "";
            imsi = "";
            // A null TelephonyManager throws here and is caught. That leaves simCountryIso null
            // while imei and imsi are already empty.
            simCountryIso = tm.getSimCountryIso();
        } catch (Throwable e) {
        }

        // Release name and API level joined by a colon, for example 11:30.
        systemOs = Build.VERSION.RELEASE + ":" + Build.VERSION.SDK_INT;
        productModel = Build.MODEL;
        phoneBrand = Build.BRAND;
        try {
            ConnectivityManager connectManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();
            // Without an active network the type is null, which toJson writes as JSON null and
            // toString as the text null.
            netType = (activeNetInfo != null) ? activeNetInfo.getTypeName()
                    : null;
        } catch (Exception e) {
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, for example 1080x2340.
        resolution = dm.widthPixels + "x" + dm.heightPixels;
        language = Locale.getDefault().getLanguage();
        TimeZone tz = TimeZone.getDefault();
        // Short display name without daylight saving followed by the zone id, for example TimeZone
        // GMT+08:00 Timezone id Asia/Shanghai.
        timezone = "TimeZone " + tz.getDisplayName(false, TimeZone.SHORT)
                + " Timezone id " + tz.getID();
    }

    @Override
    public String toString() {
        // Joins the eleven fields with EventKeys.SEPARATOR in a fixed order. String concatenation
        // turns any null field into the text null, so a field that failed to load still keeps its
        // position.
        return deviceId + EventKeys.SEPARATOR + imei + EventKeys.SEPARATOR
                + imsi + EventKeys.SEPARATOR + systemOs + EventKeys.SEPARATOR
                + productModel + EventKeys.SEPARATOR + phoneBrand + EventKeys.SEPARATOR
                + netType + EventKeys.SEPARATOR + simCountryIso + EventKeys.SEPARATOR
                + resolution + EventKeys.SEPARATOR + language + EventKeys.SEPARATOR
                + timezone;
    }

    /**
     * Values are appended as JSON strings, and null fields appear as JSON null.
     */
    public String toJson() {
        StringBuilder json = new StringBuilder();
        // Builds the object by hand in a fixed key order. The brand is written under phone_model,
        // the network type under net_status and the SIM country under local_country.
        json.append("{\"device_id\":").append(quote(deviceId)).append(",\"imei\":").append(quote(imei)).append(",\"imsi\":").append(quote(imsi)).append(",\"system_os\":").append(quote(systemOs)).append(",\"product_model\":").append(quote(productModel)).append(",\"phone_model\":").append(quote(phoneBrand)).append(",\"net_status\":").append(quote(netType))
                .append(",\"local_country\":").append(quote(simCountryIso)).append(",\"resolution\":").append(quote(resolution)).append(",\"language\":").append(quote(language)).append(",\"timezone\":").append(quote(timezone)).append("}");
        return json.toString();
    }

    private static String quote(String value) {
        // JSONObject.quote escapes the text and wraps it in double quotes. Null becomes the bare
        // literal null so the output stays valid JSON.
        return value == null ? "null" : JSONObject.quote(value);
    }
}
