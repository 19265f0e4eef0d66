/*
 * Mutable holder of app, device and user values as plain public fields. Only extraParams is a
 * concurrent map; AnalysisApi fills it, hands it out as is and clears it.
 */
package com.zaltavik.analysis.controller;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the controller knows about the app, the device and the user, read by the requests and
 * uploads.
 */
public class AnalysisState {
    public String appId;
    public String appKey;
    public String appVersion;
    public int versionCode;
    public String channel;
    public String sdkVersion;
    public String userId;
    public String customerId;
    public boolean disablePrivacy;
    public boolean limited;
    public long lastSessionTime;
    public Map<String, Object> configMap;
    public final Map<String, String> extraParams = new ConcurrentHashMap<String, String>();
}
