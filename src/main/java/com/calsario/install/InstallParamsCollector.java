/*
 * Builds the parameters for a POST install report by gathering package flags, installer source,
 * stored preference values, device and locale identifiers, the channel, and referrer and promotion
 * status. getParams does all of the work, reading the AnalysisController singleton's context and
 * state, PreferenceStore and ReferrerManager. It returns null when the product id, user id or
 * device id is empty, and in that case the referrer handling and the summary saved to preferences
 * never run. The other overrides set the URL, the user agent, POST, and the retry limit.
 */
package com.calsario.install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.request.BaseRequest;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.AnalysisApi;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.AlyLogUtil;
import com.zaltavik.analysis.utils.DeviceUtils;
import com.zaltavik.analysis.utils.codec.AuthCodec;
import com.zaltavik.analysis.utils.prefs.PreferenceStore;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallParamsCollector extends BaseRequest {

    @Override
    public String getUrl() {
        return EventKeys.URL;
    }

    @Override
    public Map getParams() {
        // A ConcurrentHashMap rejects null keys and values, so every value handed in must be
        // non-null. Most values are gated by emptiness checks before they are put.
        Map<String,String> params = new ConcurrentHashMap<String,String>();

        // Set when any of the three required values (product id, user id, device id) is empty. It
        // is acted on only after all device parameters have been put.
        boolean notEnoughParameters = false;
        // Each flag starts at "0" and becomes "1" once its package name is seen. If the package
        // query throws, flags not yet matched stay "0".
        String flagAf = "0";
        String flagAppc = "0";
        String flagB = "0";
        Context context = AnalysisController.getInstance().getContext();
        try {
            // Only packageName is read from each entry, even though permission info is requested.
            List<PackageInfo> packages = context.getPackageManager().
                    getInstalledPackages(PackageManager.GET_PERMISSIONS);
            for (PackageInfo info : packages) {
                if (info.packageName.equals(EventKeys.PKG_1)) {
                    flagAf = "1";
                } else if (info.packageName.equals(EventKeys.PKG_2)) {
                    flagAppc = "1";
                } else if (info.packageName.equals(EventKeys.PKG_3)) {
                    flagB = "1";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.putParam(params, EventKeys.KEY_PKG_1_FLAG, flagAf);
        this.putParam(params, EventKeys.KEY_PKG_2_FLAG, flagAppc);
        this.putParam(params, EventKeys.KEY_PKG_3_FLAG, flagB);

        // Gives "1" only when the installer matches the compared package name. A null installer or
        // a lookup exception gives "0".
        String installSource = getInstallerSource(context);
        this.putParam(params, EventKeys.KEY_INSTALLER, installSource);

        String promotionPackage = PreferenceStore.getString(EventKeys.KEY_PROMOTION_PACKAGE);
        this.putParam(params, EventKeys.KEY_PROMOTION_PACKAGE, promotionPackage);

        String selfPackage = PreferenceStore.getString(EventKeys.KEY_SELF_PACKAGE);
        this.putParam(params, EventKeys.KEY_SELF_PACKAGE, selfPackage);

        String packageName = context.getPackageName();
        if (!TextUtils.isEmpty(packageName)){
            this.putParam(params, EventKeys.KEY_PACKAGE_NAME, packageName);
        }
        // These keys are always sent with an empty value.
        this.putParam(params, EventKeys.KEY_EMPTY, "");
        int connectionType = DeviceUtils.getNetworkType(context);
        this.putParam(params, EventKeys.KEY_CONNECTION_TYPE, String.valueOf(connectionType));
        this.putParam(params, EventKeys.KEY_EMPTY_2, "");
        String lang = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(lang)){
            this.putParam(params, EventKeys.KEY_LANGUAGE, lang);
        }

        String pdtid = AnalysisApi.getProductId();
        if (!TextUtils.isEmpty(pdtid)){
            this.putParam(params, EventKeys.KEY_PDT_ID, pdtid);
        } else {
            notEnoughParameters = true;
            if (ALYSDKConstant.sDebugLog) {
                AlyLogUtil.info("===> pdtid notEnoughParameters");
            }
        }

        String appid = AnalysisController.getInstance().getState().appId;
        // String.valueOf turns a null app id into the four-character text "null", so this key is
        // never left out.
        this.putParam(params, EventKeys.KEY_APP_ID, String.valueOf(appid));

        String userid = AnalysisController.getInstance().getState().userId;
        if (!TextUtils.isEmpty(userid)){
            this.putParam(params, EventKeys.KEY_USER_ID, userid);
        } else {
            notEnoughParameters = true;
            if (ALYSDKConstant.sDebugLog) {
                AlyLogUtil.info("===> getUseId notEnoughParameters");
            }
        }

        String deviceId = DeviceUtils.getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)){
            this.putParam(params, EventKeys.KEY_DEVICE_PARAM_1, deviceId);
        } else {
            notEnoughParameters = true;
            if (ALYSDKConstant.sDebugLog) {
                AlyLogUtil.info("===> par1 notEnoughParameters");
            }
        }

        String gaid = DeviceUtils.getGaid(context);
        if (!TextUtils.isEmpty(gaid)){
            this.putParam(params, EventKeys.KEY_DEVICE_PARAM_2, gaid);
        }

        String manufacturer = DeviceUtils.getManufacturer();
        if (!TextUtils.isEmpty(manufacturer)){
            this.putParam(params, EventKeys.KEY_OS_INFO, manufacturer);
        }

        String model = DeviceUtils.getModel();
        if (!TextUtils.isEmpty(model)){
            this.putParam(params, EventKeys.KEY_MODEL, model);
        }

        // String.valueOf of an int is never empty, so this check always passes.
        String sdkInt = String.valueOf(DeviceUtils.getSdkInt());
        if (!TextUtils.isEmpty(sdkInt)){
            this.putParam(params, EventKeys.KEY_SDK_VERSION, sdkInt);
        }

        String osVersion = DeviceUtils.getOsVersion();
        if (!TextUtils.isEmpty(osVersion)){
            this.putParam(params, EventKeys.KEY_OS_VERSION, osVersion);
        }

        // The literal key "o" is always sent with an empty value.
        this.putParam(params, "o", "");

        String promotionId = AnalysisController.getInstance().getState().channel;
        if (!TextUtils.isEmpty(promotionId)) {
            this.putParam(params, EventKeys.KEY_CHANNEL, promotionId);
        }

        String androidId = DeviceUtils.getAndroidId(context);
        // 为空时最多重试 3 次，每次间隔 200ms
        int retryCount = 0;
        // The post-increment compares 0, 1 and 2 against 3, so at most three retries are made.
        // That means up to about 600 ms of blocking on the calling thread, and the loop stops
        // early once an id is returned.
        while (TextUtils.isEmpty(androidId) && retryCount++ < 3) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            androidId = DeviceUtils.getAndroidId(context);
        }
        if (!TextUtils.isEmpty(androidId)) {
            this.putParam(params, EventKeys.KEY_ANDROID_ID, androidId);
        }

        String openid = DeviceUtils.getOpenId();
        if (!TextUtils.isEmpty(openid)) {
            this.putParam(params, EventKeys.KEY_OPEN_ID, openid);
        }

        // Sent even when the count is zero.
        int installCount = ReferrerManager.getInstallCount(context);
        this.putParam(params, EventKeys.KEY_INSTALL_COUNT, String.valueOf(installCount));

        // All earlier parameters are dropped with the map, and the encoded summary in preferences
        // is left unchanged.
        if(notEnoughParameters) {
            return null;
        }

        String referrers = PreferenceStore.getString(EventKeys.KEY_REFERRER);

        String promotion = PreferenceStore.getString(EventKeys.KEY_IS_PROMOTION);
        // True only when the stored value is exactly "1". A null or any other text means not a
        // promotion.
        boolean isPromotion = promotion != null && promotion.equals("1");

        // With no stored referrer, status comes from ReferrerManager. For example, if it is an apk
        // promotion with an empty app key, the status is KEY_PROMO_ID_A. If it is not an apk
        // promotion, the status is the no-promo value, or the promotion value when isPromotion is
        // true.
        if (TextUtils.isEmpty(referrers)){
            String promotionAppKey = ReferrerManager.getAppKey();
            // The channel is copied and an encoded form is added only when a channel exists and
            // the apk is a promotion.
            if (!TextUtils.isEmpty(promotionId) && ReferrerManager.isApkPromotion()) {
                this.putParam(params, EventKeys.KEY_REFERRER_COPY, promotionId);
                String enkey = AnalysisController.getInstance().getState().userId;
                // The fixed auth key encodes the user id, salt and channel joined together.
                String encodedData = AuthCodec.encodeWithKey(EventKeys.KEY_AUTH_KEY,
                        enkey + EventKeys.KEY_SALT + promotionId);
                this.putParam(params, EventKeys.KEY_ENCODED_REFERRER, encodedData);
            }
            if (!isPromotion) {
                this.putParam(params, EventKeys.KEY_REFERRER_STATUS,
                        ReferrerManager.isApkPromotion() ?
                                (!TextUtils.isEmpty(promotionAppKey) ? promotionAppKey : EventKeys.KEY_PROMO_ID_A) :
                                EventKeys.KEY_STATUS_NO_PROMO);
                this.putParam(params, EventKeys.KEY_ADVERTISE_TYPE, EventKeys.KEY_STATUS_NO_PROMO);
            } else {
                this.putParam(params, EventKeys.KEY_REFERRER_STATUS,
                        ReferrerManager.isApkPromotion() ?
                                (!TextUtils.isEmpty(promotionAppKey) ? promotionAppKey : EventKeys.KEY_PROMO_ID_A) :
                                EventKeys.KEY_STATUS_PROMOTION);
                // When promoted, the advertise type is campaign for apk promotions and promotion
                // otherwise.
                this.putParam(params,EventKeys.KEY_ADVERTISE_TYPE,
                        ReferrerManager.isApkPromotion() ?
                                EventKeys.KEY_STATUS_CAMPAIGN : EventKeys.KEY_STATUS_PROMOTION);
            }
        } else {
            boolean isAf = false;
            boolean isPre = false;

            // The stored referrer is URL-decoded, then split into pairs. Each pair is split again,
            // and only pieces of exactly two parts are used. A pair with no separator, or with the
            // separator twice, is dropped. Because String.split drops trailing empty strings, a
            // pair with an empty value yields one piece and is dropped too.
            String referrersDecoded = decodeValue(referrers);
            boolean containsStatus = false;
            String[] partitions = referrersDecoded.split(EventKeys.KEY_SPLIT_PAIRS);
            for (String partition : partitions) {
                // 再取出每个 key=value
                String[] entryStr = partition.split(EventKeys.KEY_SPLIT_KV);
                String key;
                String value;
                if (entryStr.length == 2) {
                    key = entryStr[0];
                    value = entryStr[1];
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        // Keys are compared after trimming, but the untrimmed key is what gets
                        // stored in the map.
                        if (key.trim().equals(EventKeys.KEY_REFERRER_STATUS.trim())) {
                            containsStatus = true;
                        } else if (key.trim().equals(EventKeys.KEY_ENCODED_REFERRER.trim())) {
                            String enkey = AnalysisController.getInstance().getState().userId;
                            // The incoming value is passed as the first argument and the user id
                            // plus salt as the second, which is the reverse of the no-referrer
                            // branch. The encoded result replaces the value.
                            value = AuthCodec.encodeWithKey(value, enkey + EventKeys.KEY_SALT);
                        } else if (EventKeys.KEY_AF_INSTALL.equals(key.trim())) {
                            isAf = ReferrerManager.isAfInstall(value);
                        } else if (EventKeys.KEY_PRE_INSTALL.equals(key.trim())) {
                            isPre = ReferrerManager.isPreInstall(value);
                        }
                        // Every non-empty pair is copied into the map, including a status pair, so
                        // a status from the stored referrer is kept unless it is overridden below.
                        this.putParam(params, key, value);
                    }
                    if (ALYSDKConstant.sDebugLog) {
                        AlyLogUtil.info("===> sendAppsflyer referrers key:" + key + "=" + value);
                    }
                }
            }
            // The literal "unkown" is what gets sent when the referrer string carries no status.
            if (!containsStatus) {
                this.putParam(params, EventKeys.KEY_REFERRER_STATUS, "unkown");
            }
            if (!isPromotion) {
                // The status is overridden only when both the af-install and pre-install checks
                // were true. Otherwise the status from the referrer, or "unkown", stays in place.
                if (isAf && isPre) {
                    this.putParam(params, EventKeys.KEY_REFERRER_STATUS, EventKeys.KEY_STATUS_NO_PROMO);
                }
                this.putParam(params, EventKeys.KEY_ADVERTISE_TYPE, EventKeys.KEY_STATUS_NO_PROMO);
            } else {
                if (isAf && isPre) {
                    this.putParam(params, EventKeys.KEY_REFERRER_STATUS, EventKeys.KEY_STATUS_PROMOTION);
                }
                // For a promotion, the type is promotion when both checks passed and campaign
                // otherwise.
                this.putParam(params, EventKeys.KEY_ADVERTISE_TYPE,
                        isAf && isPre ? EventKeys.KEY_STATUS_PROMOTION : EventKeys.KEY_STATUS_CAMPAIGN);
            }
        }


        // The summary is "status,copy,extra", with each part decoded and an absent part written as
        // empty. For example, status "x" with no copy and no extra gives "x,," and is saved as
        // "x%2C%2C".
        StringBuilder sb = new StringBuilder();
        String keyReferrerStatus = decodeValue(params.get(EventKeys.KEY_REFERRER_STATUS));
        sb.append(keyReferrerStatus).append(",");
        String really_referrer = TextUtils.isEmpty(params.get(EventKeys.KEY_REFERRER_COPY)) ? "" : decodeValue(params.get(EventKeys.KEY_REFERRER_COPY));
        sb.append(really_referrer).append(",");
        String pairs = TextUtils.isEmpty(params.get(EventKeys.KEY_REFERRER_EXTRA)) ? "" : decodeValue(params.get(EventKeys.KEY_REFERRER_EXTRA));
        sb.append(pairs);
        String str = encodeValue(sb.toString());
        // 编码后保存
        PreferenceStore.saveString(EventKeys.KEY_ENCODED_PARAMS, str);

        return params;
    }

    /**
     * Null or empty input becomes "". Otherwise the single-argument URLEncoder.encode uses the
     * platform default charset.
     */
    private String encodeValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            value = URLEncoder.encode(value);
        } else {
            value = "";
        }
        return value;
    }

    /**
     * Null or empty input becomes "". This lets the summary code decode map lookups that may be
     * absent without a null check.
     */
    private String decodeValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            value = URLDecoder.decode(value);
        } else {
            value = "";
        }
        return value;
    }

    @Override
    public String getUserAgent() {
        return EventKeys.INSTALL_USER_AGENT;
    }

    @Override
    public boolean needsRefresh() {
        // Refreshing is allowed while the retry count is 0 through 5 and the controller reports
        // that it has started.
        return getRetryCount() < 6 && AnalysisController.getInstance().isStarted();
    }

    @Override
    public boolean isSkipped() {
        return false;
    }

    @Override
    public boolean isPost() {
        return true;
    }

    /**
     * Any exception from the package manager, such as an unknown package, gives "0" rather than an
     * error.
     */
    private String getInstallerSource(Context context) {
        String result = "0";
        try {
            final String installerPackageName = context.getPackageManager()
                    .getInstallerPackageName(context.getPackageName());
            if (installerPackageName != null) {
                if (installerPackageName
                        .equals("com.android.vending")) {
                    result = "1";
                }
            }
        } catch (Exception e) {
            result = "0";
        }

        return result;
    }
}
