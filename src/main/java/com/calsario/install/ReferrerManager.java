/*
 * Reports an app install at most once and keeps the app key, channel and user id in static caches
 * backed by PreferenceStore. loadConfig reads a JSON config file, and the nested data object in it
 * sets the promotion flag, app key and channel; turning the flag on calls sendInstall. sendInstall
 * creates or reuses one shared InstallParamsCollector and attaches a listener that clears the
 * task; on a 200 response the listener marks INSTALL_SENT as "1" and unregisters the network
 * listener. Both loadConfig and sendInstall stop early once INSTALL_SENT is "1", and sendInstall
 * also needs a non-empty userId.
 */
package com.calsario.install;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.network.receiver.NetworkChangeListener;
import com.zaltavik.analysis.network.receiver.NetworkStateReceiver;
import com.zaltavik.analysis.request.Reportable;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.AlyLogUtil;
import com.zaltavik.analysis.utils.prefs.PreferenceStore;
import com.zaltavik.sdk.ALYAnalysis;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import org.json.JSONObject;

public class ReferrerManager {
	/**
	 * Shared by sendInstall, the result callback and the network listener; null means no report is
	 * pending, and it is created and cleared under the class lock.
	 */
	private static InstallParamsCollector referrerTask;
	/**
	 * Holds the last value read from or written to the APK_PROMOTION preference.
	 */
	private static boolean apkPromotion;
	private static String cachedUid;
	private static String cachedChannel;
	private static String cachedAppKey;

	// Restarts a pending install report once the network is available again.
	private static NetworkChangeListener networkChangeListener = new NetworkChangeListener() {
		@Override
		public void onNetworkChanged(boolean isConnected, boolean wifiOpened) {
			// Only an existing, idle task is restarted, and only once a user id is known; after a
			// result has cleared referrerTask, this listener does nothing.
			// Read once, since a result callback may clear the field on another thread.
			InstallParamsCollector task = referrerTask;
			if (isConnected && task != null
					&& !task.isRunning()) {
				if (!TextUtils.isEmpty(AnalysisController.getInstance()
						.getState().userId)) {
					if (ALYSDKConstant.sDebugLog) {
						AlyLogUtil.info("===> Reffer GetterTask "
								+ "will restart after network ok.");
					}
					task.execute();
				}
			}
		}
	};

	/**
	 * The cache is set before the value is persisted, so getAppKey returns the new key without
	 * reading preferences.
	 */
	private static void saveAppKey(String appKey) {
		cachedAppKey = appKey;
		PreferenceStore.saveString(EventKeys.APP_KEY, appKey);
	}

	/**
	 * An empty cache falls through to the preference, so if the stored key is also empty, every
	 * call reads preferences again.
	 */
	public static String getAppKey() {
		if (!TextUtils.isEmpty(cachedAppKey))
			return cachedAppKey;

		cachedAppKey = PreferenceStore.getString(EventKeys.APP_KEY);
		return cachedAppKey;
	}

	public static String getChannel() {
		if (!TextUtils.isEmpty(cachedChannel))
			return cachedChannel;

		cachedChannel = PreferenceStore.getString(EventKeys.CHANNEL);
		return cachedChannel;
	}

	/**
	 * Besides caching and persisting the channel, this copies it into the controller state so
	 * other code sees the new channel.
	 */
	private static void saveChannel(String channel) {
		cachedChannel = channel;
		AnalysisController.getInstance().getState().channel = channel;
		PreferenceStore.saveString(EventKeys.CHANNEL, channel);
	}

	/**
	 * Returns the stored referrer URL-decoded, or "unknow" when nothing is stored or decoding
	 * throws.
	 */
	private static String getReferrer() {
		String referrer = "unknow";

		try {
			String referrerStr = PreferenceStore.getString(EventKeys.REFERRER);
			if (!TextUtils.isEmpty(referrerStr)) {
				referrer = URLDecoder.decode(referrerStr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return referrer;
	}

	/**
	 * The key must not be null, because equals is called on it; "(not+set)" is the same text with
	 * the space form-encoded as '+'.
	 */
	static boolean isUnsetSource(String key) {
		return key.equals(EventKeys.NOT_SET_SOURCE)
				|| key.equals("(not set)") || key.equals("(not+set)");
	}

	static boolean isUnsetMedium(String key) {
		return key.equals(EventKeys.NOT_SET_MEDIUM)
				|| key.equals("(not set)") || key.equals("(not+set)");
	}

	// An unset source (isAfInstall) and an unset medium (isPreInstall) mark an install without a
	// campaign.
	static boolean isAfInstall(String value) {
		return isUnsetSource(value);
	}

	static boolean isPreInstall(String value) {
		return isUnsetMedium(value);
	}

	/**
	 * Reads the preference on every call and refreshes the field; only the exact string "1" gives
	 * true, while null, empty, "0" or any other value gives false.
	 */
	public static boolean isApkPromotion() {
		String promotion = PreferenceStore.getString(EventKeys.APK_PROMOTION);
		if (promotion == null || promotion.isEmpty()) {
			apkPromotion = false;

		} else {
			apkPromotion = promotion.equals("1");
		}

		return apkPromotion;
	}

	private static void setApkPromotion(boolean isPromotionalApk) {
		if (isApkPromotion() && !isPromotionalApk) {
			String referrer = getReferrer();
			String[] referArr = referrer.split(",");
			String saleSource = "";
			if (referArr.length >= 2) {
				saleSource = referArr[1];
			}
			ALYAnalysis.log("D1", getAppKey() + '_' + saleSource);
		}
		apkPromotion = isPromotionalApk;
		PreferenceStore.saveString(EventKeys.APK_PROMOTION, isPromotionalApk ? "1" : "0");

		if (apkPromotion) {
			sendInstall();
		}
	}

	public static void setInstallCount(int count) {
		PreferenceStore.putInt(EventKeys.INSTALL_COUNT, count);
	}

	public static int getInstallCount(Context context) {
		return PreferenceStore.getInt(EventKeys.INSTALL_COUNT);
	}

	public static String getUid() {
		if (!TextUtils.isEmpty(cachedUid)) {
			return cachedUid;
		}
		cachedUid = PreferenceStore.getString((EventKeys.UID));
		return cachedUid;
	}

	/**
	 * Does nothing once the install is marked sent, while userId is empty, or while a task is
	 * already running.
	 */
	public static void sendInstall() {
		String sentFlag = PreferenceStore.getString(EventKeys.INSTALL_SENT);
		boolean isSend = (sentFlag != null && sentFlag.equals("1"));
		if (ALYSDKConstant.sVerboseLog) {
			AlyLogUtil.info("====> will sendInstall,isSend: " + isSend);
		}
		if (!isSend && !TextUtils.isEmpty(AnalysisController.getInstance().getState().userId)) {
			if (referrerTask == null || !referrerTask.isRunning()) {
				if (referrerTask == null) {
					synchronized (ReferrerManager.class) {
						if (referrerTask == null)
							referrerTask = new InstallParamsCollector();
					}
				}

				// The listener is replaced on every call. onComplete clears referrerTask whatever
				// the response code, so a later sendInstall builds a fresh collector; only a 200
				// marks the install as sent.
				referrerTask.setListener(new Reportable() {

					@Override
					public void onComplete(String result, int responseCode) {
						try {
							if (ALYSDKConstant.sVerboseLog) {
								AlyLogUtil.info("===> Reffer GetterTask result: "
										+ result);
							}
							synchronized (ReferrerManager.class) {
								referrerTask = null;
							}
							if (responseCode == 200) {
								PreferenceStore.saveString(
										EventKeys.PENDING_FLAG, "0");
								PreferenceStore.saveString(
										EventKeys.FAILED_FLAG, "0");
								PreferenceStore.saveString(
										EventKeys.INSTALL_SENT, "1");
								NetworkStateReceiver.getInstance()
										.removeListener(networkChangeListener);
							}

						} catch (Throwable e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(String result, int responseCode) {
					}
				});

				// Before the controller is initialized, the task is created but not run, so the
				// network listener registered below can start it later.
				if (AnalysisController.getInstance().isInitialized()) {
					referrerTask.execute();
				}

				NetworkStateReceiver.getInstance().addListener(
						networkChangeListener);
			}
		}
	}

	/**
	 * Needs a context and returns at once when the install is already sent. The value under
	 * CONFIG_DATA_KEY is itself a JSON string and is parsed a second time. A missing promotion
	 * flag reads as false. setApkPromotion runs before the new app key is saved, so any event or
	 * report it triggers still uses the previous key.
	 */
	public static void loadConfig() {
		if (AnalysisController.getInstance().getContext() == null)
			return;

		String sentFlag = PreferenceStore
				.getString((EventKeys.INSTALL_SENT));
		boolean isSend = (sentFlag != null && sentFlag.equals("1"));
		if (isSend) {
			return;
		}

		String configContent = readConfigFile(EventKeys.CONFIG_FILE,
				AnalysisController.getInstance().getContext().getResources());

		if (!TextUtils.isEmpty(configContent)) {
			try {
				JSONObject jsonObject = new JSONObject(configContent);
				String dataStr = jsonObject
						.optString(EventKeys.CONFIG_DATA_KEY);
				if (!TextUtils.isEmpty(dataStr)) {
					JSONObject data = new JSONObject(dataStr);
					setApkPromotion(
							data.optBoolean(EventKeys.CONFIG_PROMOTION_FLAG));

					String appKey = data.optString(EventKeys.CONFIG_APP_KEY);
					if (!TextUtils.isEmpty(appKey)) {
						saveAppKey(appKey);
					}

					String channel = data.optString(EventKeys.CONFIG_CHANNEL);
					if (!TextUtils.isEmpty(channel)) {
						saveChannel(channel);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Absolute or external storage paths are read from disk, anything else from assets.
	private static String readConfigFile(String fileName,
			Resources assetManager) {
		try {
			InputStream inputStream;
			// For example, "/data/cfg.json" is opened as a file, while "cfg.json" is opened from
			// the APK assets.
			boolean sdcardfile = fileName.startsWith("/")
					|| fileName.startsWith("\\")
					|| fileName.startsWith(Environment
							.getExternalStorageDirectory().getAbsolutePath());

			if (sdcardfile) {
				File file = new File(fileName);

				inputStream = new FileInputStream(file);
			} else {
				inputStream = assetManager.getAssets().open(fileName);
			}

			return readStream(inputStream);
		} catch (Exception e) {
			// Every failure, a missing file included, ends in null, which loadConfig treats as no
			// config.
			Log.i("===>", "Configuration file does not exist.");
		}

		return null;

	}

	// Reads the whole stream as UTF-8 text with "\n" line endings.
	private static String readStream(InputStream inputStream) {
		ByteArrayOutputStream byteArrayOutputStream = null;

		String content = null;
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			int nextByte;
			// Copies one byte at a time until read returns -1 at the end of the stream.
			while ((nextByte = inputStream.read()) != -1) {
				byteArrayOutputStream.write(nextByte);
			}
			byte[] bytes = byteArrayOutputStream.toByteArray();
			content = new String(bytes, "UTF-8");

			// The regex "\\r\\n" matches CRLF pairs, so "a\r\nb" becomes "a\nb".
			content = content.replaceAll("\\r\\n", "\n");
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// Both streams are closed even when reading fails; in that case content stays null.
			if (byteArrayOutputStream != null) {
				try {
					byteArrayOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return content;
	}

}
