package com.zaltavik.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavik.analysis.sdk.api.AnalysisApi;
import com.zaltavik.analysis.sdk.api.AnalysisApiCallback;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.AlyLogUtil;
import com.zaltavik.analysis.utils.DeviceUtils;
import com.zaltavik.analysis.utils.prefs.PreferenceStore;
import com.calsario.channel.ChannelReporter;
import com.calsario.install.ReferrerManager;

import java.util.List;
import java.util.Map;

/**
 * Static public facade. Every method delegates to AnalysisApi, and the Context parameters kept for
 * compatibility are not used.
 */
public class ALYAnalysis {

	/**
	 * 
	 * @param context
	 *            - Application context
	 * @param appKey
	 *            - 游戏 AppKey
	 * @param appSecret
	 *            - 游戏 AppSecret
	 */
	public static void init(Context context, String appKey, String appSecret) {
		// Zone 0 is the default zone.
		initWithZone(context, appKey, appSecret, 0);
	}

	/**
	 * 启动调试模式
	 * 
	 * @param open
	 */
	public static void enalbeDebugMode(boolean open) {
		AnalysisApi.enalbeDebugMode(open);
	}

	/**
	 * 
	 * @param context
	 *            - Application context
	 * @param appKey
	 *            - 游戏 AppKey
	 * @param appSecret
	 *            - 游戏 AppSecret
	 * @param zone
	 */
	public static void initWithZone(Context context, String appKey, String appSecret, int zone) {
		// The zone is reduced to a boolean here. Only 0 versus non-zero matters, so zones 1 and 2
		// behave identically.
		AnalysisApi.initWithCallback(context, appKey, appSecret, zone == 0, new AnalysisApiCallback() {

			@Override
			public void doBackgroundOnInting(String channelId, String productId) {

				// Runs before the install-report check and before isApkPromotion() is read below.
				ReferrerManager.loadConfig();

				// 安装一次上报一次
				if (!PreferenceStore.getBoolean(EventKeys.INSTALL_REPORT_KEY)) {

					// Channel reporting requires the install-referrer client class on the runtime
					// classpath. Without it the step is only logged.
					if (DeviceUtils.isClassPresent(EventKeys.REFERRER_CLIENT_CLASS)) {
						ChannelReporter.reportChannel();
					} else {
						AlyLogUtil.info("===> install referrer miss REFERRER_CLIENT_CLASS or not gaid ");
					}
				} else {
					AlyLogUtil.info("===> install referrer has be sent. ");
				}

				boolean isApkPromotion = ReferrerManager.isApkPromotion();
				// Reports install for a promotion APK or when channelId is exactly "1", and in
				// both cases only with a non-empty productId. isEmpty runs first, so a null
				// channelId never reaches equals.
				if ((isApkPromotion || (!TextUtils.isEmpty(channelId) && channelId.equals("1"))) && !TextUtils.isEmpty(productId)) {
					ReferrerManager.sendInstall();
				}
			}

			@Override
			public boolean isApkPromotion() {
				boolean ret = ReferrerManager.isApkPromotion();
				AlyLogUtil.info("===> isApkPromotion() : " + ret);
				return ret;
			}

			@Override
			public void doSomethingAfterInit() {
				AlyLogUtil.info("===> doSomethingAfterInit()");
				// sendInstall is also reachable from doBackgroundOnInting, so one init can call
				// it from both callbacks.
				ReferrerManager.sendInstall();
			}

		});
	}

	/**
	 * 事件上报
	 * 
	 * @param context
	 *            - context
	 * @param eventName
	 *            - 事件名称
	 */
	@Deprecated
	public static void log(Context context, String eventName) {
		// Deprecated overloads ignore context and behave exactly like the context-free versions.
		AnalysisApi.log(eventName);
	}

	/**
	 * 事件上报
	 * 
	 * @param context
	 *            - context
	 * @param eventName
	 *            - 事件名称
	 * @param extra
	 *            - 扩展数据
	 */
	@Deprecated
	public static void log(Context context, String eventName, String extra) {
		AnalysisApi.log(eventName, extra);
	}

	/**
	 * 事件上报
	 * 
	 * @param context
	 *            - context
	 * @param eventName
	 *            - 事件名称
	 * @param keyData
	 *            - 扩展数据
	 */
	@Deprecated
	public static void log(Context context, String eventName, Map<String, String> keyData) {
		AnalysisApi.log(eventName, keyData);
	}

	/**
	 * 事件上报
	 * 
	 * @param context
	 *            - context
	 * @param eventName
	 *            - 事件名称
	 * @param datas
	 *            - 扩展数据
	 */
	@Deprecated
	public static void log(Context context, String eventName, List<Map<String, String>> datas) {
		AnalysisApi.log(eventName, datas);
	}

	/**
	 * 返回唯一标识
	 * 
	 * @param context
	 *            - context
	 * @return userId
	 */
	@Deprecated
	public static String getUserId(Context context) {
		return AnalysisApi.getUserId();
	}

	/**
	 * 事件上报
	 * 
	 * @param eventName
	 *            - 事件名称
	 */
	public static void log(String eventName) {
		AnalysisApi.log(eventName);
	}

	/**
	 * 事件上报
	 * 
	 * @param eventName
	 *            - 事件名称
	 * @param extra
	 *            - 扩展数据
	 */
	public static void log(String eventName, String extra) {
		AnalysisApi.log(eventName, extra);
	}

	/**
	 * 事件上报
	 * 
	 * @param eventName
	 *            - 事件名称
	 * @param keyData
	 *            - 扩展数据
	 */
	public static void log(String eventName, Map<String, String> keyData) {
		AnalysisApi.log(eventName, keyData);
	}

	/**
	 * 事件上报
	 * 
	 * @param eventName
	 *            - 事件名称
	 * @param datas
	 *            - 扩展数据
	 */
	public static void log(String eventName, List<Map<String, String>> datas) {
		AnalysisApi.log(eventName, datas);
	}

	/**
	 * 返回唯一标识
	 * 
	 * @return userId
	 */
	public static String getUserId() {
		return AnalysisApi.getUserId();
	}

	/**
	 * 返回productId
	 * 
	 * @param context
	 *            - context
	 * @return productId
	 */
	public static String getProductId(Context context) {
		// context is unused, so this is equivalent to getProductId().
		return AnalysisApi.getProductId();
	}

	/**
	 * 禁止获取隐私信息
	 */
	public static void disableAccessPrivacyInformation() {
		AnalysisApi.disableAccessPrivacyInformation();
	}

	/**
	 * （可选）设置游戏客户唯一标识id
	 * 
	 * @param customerId
	 */
	public static void setCustomerId(String customerId) {
		AnalysisApi.setCustomerId(customerId);
	}

	/**
	 * 获取CustomerId
	 */
	public static String getCustomerId() {
		return AnalysisApi.getCustomerId();
	}

	/**
	 * 获取AID
	 * 
	 * @param context
	 */
	public static String getAid(Context context) {
		return AnalysisApi.getAid(context);
	}

	/**
	 * 获取设备id
	 * 
	 * @param context
	 * @return
	 */
	public static String getDid(Context context) {
		return AnalysisApi.getDid(context);
	}

	/**
	 * 获取OpenId
	 * 
	 * @param context
	 */
	public static String getOpenId(Context context) {
		return AnalysisApi.getOpenId(context);
	}

	/**
	 * 获取OpenId
	 */
	@Deprecated
	public static String getOpenId() {
		return AnalysisApi.getOpenId();
	}

	/**
	 * 返回productId
	 * 
	 * @return productId
	 */
	public static String getProductId() {
		return AnalysisApi.getProductId();
	}

	/***
	 * 注册获取userId的回调接口
	 * 
	 * @param listener
	 */
	public static void registGetUserIdListener(GetUerIdListener listener) {
		AnalysisApi.registGetUserIdListener(listener);
	}

	/***
	 * 反注册获取userId的回调接口
	 * 
	 * @param listener
	 */
	public static void unregistGetUserIdListener(GetUerIdListener listener) {
		AnalysisApi.unregistGetUserIdListener(listener);
	}

	/**
	 * 计数事件
	 * 
	 * @param context
	 *            - context
	 * @param eventId
	 *            - 事件id
	 */
	public static void count(Context context, String eventId) {
		AnalysisApi.count(eventId);
	}

	/**
	 * 计数事件
	 * 
	 * @param eventId
	 */
	public static void count(String eventId) {
		AnalysisApi.count(eventId);
	}

	/**
	 * 设置自定义公参
	 * 
	 * @param context
	 * @param params
	 */
	@Deprecated
	public static void setExtra(Context context, Map<String, String> params) {
		AnalysisApi.setExtra(params);
	}

	/**
	 * 设置自定义公参
	 *
	 */
	public static void setExtra(Map<String, String> params) {
		AnalysisApi.setExtra(params);
	}

	/**
	 * 获取设置的公参
	 *
	 * @return
	 */
	public static Map<String, String> getExtraMap() {
		return AnalysisApi.getExtraMap();
	}

	/**
	 * 清除自定义公参
	 */
	public static void clearExtra() {
		AnalysisApi.clearExtra();
	}

}
