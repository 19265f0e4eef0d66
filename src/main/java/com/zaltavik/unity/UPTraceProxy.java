/*
 * Forwards analytics events, log reports and login calls from static entry points to the SDK
 * classes, turning JSON strings into string maps where those calls take maps. initTrace stores a
 * trace key and value, resolves an activity and initialises the analysis SDK with it. getOpenId
 * and getUserId retry that resolution and return an empty string if it still fails. Resolution
 * tries a holder class named in EventKeys before the base class's reflective search, and may also
 * record a holder object and method that invokeTrace later calls. All of this state is static, so
 * every caller shares it.
 */
package com.zaltavik.unity;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.zaltavik.account.ALYLogin;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.sdk.ALYAnalysis;
import com.zaltavik.zflog.ZFLogReport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UPTraceProxy extends UPProxyBase {

	private static String traceKey;
	private static String traceValue;
	private static Object traceTarget;
	private static Method traceMethod;

	/**
	 * Key and value are stored before the lookup because invokeTrace sends them. Without an
	 * activity the SDK init is skipped and only a log line records it.
	 */
	public static void initTrace(String traceKey, String traceValue, String gameId, String propsId, int regionId) {
		setTraceKey(traceKey);
		setTraceValue(traceValue);

		ensureActivity();
		if(getActivity() != null) {
			ALYAnalysis.initWithZone(getActivity(), gameId, propsId, regionId);
			Log.i(TAG, "---- unity iniAndroidSDK(" + gameId + "," + propsId + "," + regionId + ") Susscess-----");
		} else {
			Log.i(TAG, "---- unity iniAndroidSDK(" + gameId + "," + propsId + "," + regionId + ") Fail-----");
		}
	}

	/**
	 * 把 JSON 字符串解析到log结构中
	 */
	public static void logMap(String event, String mapString) {
		// Null or empty input, unparseable JSON and a missing array all end without logging, and
		// any exception from the SDK call is swallowed.
		if(TextUtils.isEmpty(mapString)) {
			return;
		}
		try {
			HashMap<String, String> mapStrings = convertJsonToMap(mapString);
			if(mapStrings != null) {
				ALYAnalysis.log(event, mapStrings);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Expects an object whose "array" lists k/v objects:
	 * {"array":[{"k":"lvl","v":"3"},{"k":"x","v":""}]} yields {lvl=3}, because pairs with an empty
	 * key or value are skipped. A repeated key keeps its last value. Empty input, malformed JSON,
	 * a missing or empty array, or an element that is not an object all give null.
	 */
	public static HashMap<String, String> convertJsonToMap(String jsonStr) {
		if(!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONObject obj = new JSONObject(jsonStr);
				JSONArray arr = obj.optJSONArray("array");
				if(arr != null && arr.length() > 0) {
					HashMap<String, String> mapStrings = new HashMap<String, String>();
					JSONObject item = null;
					int len = arr.length();
					for(int i = 0; i < len; i++) {
						item = arr.getJSONObject(i);
						String key = item.optString("k");
						String value = item.optString("v");
						if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
							mapStrings.put(key, value);
						}
					}
					// If every pair was skipped the map is empty rather than null, so logMap still
					// logs the event.
					return mapStrings;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 记录字符串
	 */
	public static void logString(String event, String value) {
		ALYAnalysis.log(event, value);
	}

	public static void logKey(String event) {
		ALYAnalysis.log(event);
	}

	public static void countKey(String event) {
		ALYAnalysis.count(event);
	}

	/**
	 * 禁止SDK访问手机隐私信息
	 */
	public static void disableAccessPrivacyInformation() {
		ALYAnalysis.disableAccessPrivacyInformation();
	}

	/**
	 * 设置自定义id
	 * @param customId
	 */
	public static void setCustomerId(String customId) {
		ALYAnalysis.setCustomerId(customId);
	}

	public static String getCustomerId() {
		return ALYAnalysis.getCustomerId();
	}

	public static String getOpenId() {
		if (getActivity() == null) {
			ensureActivity();
		}

		Activity act = getActivity();
		if (act == null) {
			Log.i(TAG, "Fail to Call getOpenId(), because of the activity object is not got.");
			// The empty string stands for no activity, and the SDK is not called.
			return "";
		}

		return ALYAnalysis.getOpenId(act.getApplicationContext());
	}

	public static String getUserId() {
		if (getActivity() == null) {
			ensureActivity();
		}

		if (getActivity() == null) {
			Log.i(TAG, "Fail to Call getUserId(), because of the activity object is not got.");
			return "";
		}

		// The activity only gates this call, since ALYAnalysis.getUserId takes no context.
		return ALYAnalysis.getUserId();
	}

	public static void logReportWithServer(String lineId, String noticeTypeId, String noticeContent, String token) {
		// ZFLogReport throws IllegalArgumentException when AnalysisController has no context, and
		// these report wrappers let it propagate.
		ZFLogReport.logReportWithServer(lineId, noticeTypeId, noticeContent, token);
	}

	public static void logReportWithServerAndExtraJson(String lineId, String noticeTypeId, String noticeContent, String token, String extraJsonString) {
		// Empty, malformed or array-less extra JSON reaches ZFLogReport as a null map.
		ZFLogReport.logReportWithServerAndExtraMap(lineId, noticeTypeId, noticeContent, token, convertJsonToMap(extraJsonString));
	}

	public static void logReport(String lineId, String noticeTypeId, String noticeContent) {
		ZFLogReport.logReport(lineId, noticeTypeId, noticeContent);
	}

	public static void logReportWithExtraJson(String lineId, String noticeTypeId, String noticeContent, String extraJsonString) {
		ZFLogReport.logReportWithExtraMap(lineId, noticeTypeId, noticeContent, convertJsonToMap(extraJsonString));
	}

	public static void guestLogin(String playerId) {
		ALYLogin.guestLogin(playerId);
	}

	public static void commonLogin(String loginType, String playerId, String oauthToken) {
		ALYLogin.commonLogin(loginType, playerId, oauthToken);
	}

	public static void huaWeiLoginNonAuth(String appId, String cpId, String gameServerId, String playerId) {
		ALYLogin.huaWeiLoginNonAuth(appId, cpId, gameServerId, playerId);
	}

	public static void huaWeiLogin(String appId, String cpId, String gameServerId, String playerId, String signed, String signature, String signatureMethod, String timestamp) {
		ALYLogin.huaWeiLogin(appId, cpId, gameServerId, playerId, signed, signature, signatureMethod, timestamp);
	}

	public static void facebookLogin(String playerId, String openId, String openToken) {
		ALYLogin.facebookLogin(playerId, openId, openToken);
	}

	public static void twitterLogin(String playerId, String twitterId, String twitterUserName, String twitterAuthToken) {
		// An empty or non-numeric twitterId leaves twitterIdNumber at 0. For example, "12a" gives 0.
		long twitterIdNumber = 0;
		if (!TextUtils.isEmpty(twitterId)) {
			try {
				twitterIdNumber = Long.parseLong(twitterId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		ALYLogin.twitterLogin(playerId, twitterIdNumber, twitterUserName, twitterAuthToken);
	}

	public static void portalLogin(String playerId, String portalId) {
		ALYLogin.portalLogin(playerId, portalId);
	}

	/**
	 * A held activity is kept and neither search runs. The base class's search runs only when the
	 * holder lookup left nothing, and a null result from it changes nothing because setActivity
	 * ignores null.
	 */
	private static void ensureActivity() {
		if (getActivity() == null) {
			findActivity();
		}

		if (getActivity() == null) {
			Activity act = getCurrentActivity();
			setActivity(act);
		}
	}

	/**
	 * Uses the holder's static field if it holds an Activity, otherwise the first static field
	 * whose type name equals EventKeys.ACTIVITY_TYPE_NAME. Any reflection failure is printed and
	 * ends the method.
	 */
	private static void findActivity() {
		try {
			Class<?> clsHolder = Class.forName(EventKeys.HOLDER_CLASS_NAME);
			if (clsHolder != null) {
				Field holderField = clsHolder.getDeclaredField(EventKeys.HOLDER_FIELD_NAME);

				holderField.setAccessible(true);
				Object o = holderField.get(null);
				if (o != null && o instanceof Activity) {
					setActivity((Activity)o);
				} else {
					Field[] fields = clsHolder.getDeclaredFields();
					if (fields != null) {
						for (Field f : fields) {
							Class<?> clsType = f.getType();
							if (clsType.getName().equals(EventKeys.ACTIVITY_TYPE_NAME)) {
								f.setAccessible(true);
								o = f.get(null);
								// A null field value passes the cast and is then ignored by
								// setActivity.
								setActivity((Activity)o);
								break;
							}
						}
					}
				}

				// Once an activity is held, the holder instance it references is looked up so its
				// trace method can be recorded.
				Activity act = getActivity();
				if (act != null) {
					Object analysisHolder = null;
					// Walks the activity's class hierarchy up to the first set field of the holder type.
					for (Class<?> actType = act.getClass(); actType != null && analysisHolder == null; actType = actType.getSuperclass()) {
						// A failure on one class is printed and the walk goes on to the
						// superclass.
						try {
							Field[] fields = actType.getDeclaredFields();
							if (fields != null) {
								for (Field f : fields) {
									Class<?> fType = f.getType();
									String name = fType.getName();
									if (EventKeys.HOLDER_CLASS_NAME.equals(name)) {
										f.setAccessible(true);
										// A null value here keeps the loop going into the
										// superclass.
										analysisHolder = f.get(act);
										break;
									}
								}
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}

					if (analysisHolder != null) {
						Method[] methods = analysisHolder.getClass().getDeclaredMethods();
						if (methods != null) {
							for (Method m : methods) {
								// Matched by name only, so among overloads the first one
								// getDeclaredMethods returns is kept, and that order is not
								// defined.
								if (m.getName().equals(EventKeys.HOLDER_METHOD_NAME)) {
									m.setAccessible(true);
									setTraceMethod(m);
									setTraceTarget(analysisHolder);
									break;
								}
							}
						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private static void setTraceKey(String traceKey) {
		UPTraceProxy.traceKey = traceKey;
	}
	private static String getTraceKey() {
		return traceKey;
	}

	private static void setTraceValue(String traceValue) {
		UPTraceProxy.traceValue = traceValue;
	}

	private static void setTraceTarget(Object traceTarget) {
		UPTraceProxy.traceTarget = traceTarget;
	}
	private static Object getTraceTarget() {
		return traceTarget;
	}

	private static void setTraceMethod(Method traceMethod) {
		UPTraceProxy.traceMethod = traceMethod;
	}
	private static Method getTraceMethod() {
		return traceMethod;
	}

	/**
	 * Sends channel, action and results as one JSON string, together with the stored trace key and
	 * value, to the recorded method on the recorded target. It does nothing before findActivity
	 * records a method, and failures are printed, not thrown.
	 */
	@SuppressWarnings("unused")
	private void invokeTrace(String channelName, String actionName, String results) {
		Method m = getTraceMethod();
		if (m != null) {
			try {
				JSONObject json = new JSONObject();
				json.put(EventKeys.KEY_CHANNEL_NAME, channelName);
				json.put(EventKeys.KEY_ACTION_NAME, actionName);
				json.put(EventKeys.KEY_RESULTS, results);
				String params = json.toString();
				m.invoke(getTraceTarget(), traceKey, traceValue, params);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
