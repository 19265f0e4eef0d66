/*
 * Runs an analytics SDK's start-up and event intake as one process-wide instance. start binds the
 * event database, sets initialized, and posts refreshValues to a private background HandlerThread.
 * That method loads saved identity, privacy and config values into the shared AnalysisState, asks
 * the network layer for a user id and SDK params, and replays events buffered before start.
 * dispatchEvent turns each record into a database order, and row inserts, reconnects and a new
 * user id each prompt the uploader to query stored events. State is shared through AnalysisState
 * and PreferenceStore, so start must run before events reach the database or config is applied.
 */
package com.zaltavik.analysis.controller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zaltavik.analysis.db.executor.DbExecutor;
import com.zaltavik.analysis.db.executor.DbManager;
import com.zaltavik.analysis.network.receiver.NetworkChangeListener;
import com.zaltavik.analysis.db.order.DbOrder;
import com.zaltavik.analysis.db.order.DbOrderType;
import com.zaltavik.analysis.db.order.DbSchema;
import com.zaltavik.analysis.eventdb.EventDbHost;
import com.zaltavik.analysis.eventdb.UploadController;
import com.zaltavik.analysis.db.session.SessionCallback;
import com.zaltavik.analysis.eventdb.upload.EventUploader;
import com.zaltavik.analysis.network.receiver.NetworkStateReceiver;
import com.zaltavik.analysis.request.NetworkRequestManager;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.AnalysisApi;
import com.zaltavik.analysis.sdk.api.AnalysisApiCallback;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.serialize.EventRecord;
import com.zaltavik.analysis.serialize.EventSerializer;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.ALYSDCardUtil;
import com.zaltavik.analysis.utils.AlyLogUtil;
import com.zaltavik.analysis.utils.DeviceInfoUtils;
import com.zaltavik.analysis.utils.DeviceUtils;
import com.zaltavik.analysis.utils.prefs.PreferenceStore;
import com.calsario.install.ReferrerManager;
import com.zaltavik.statistics.BuildConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisController implements NetworkChangeListener, EventDbHost {

	/**
	 * Holds records that arrive before start completes, in arrival order; refreshValues drains it
	 * and dispatchEvent trims it when it grows too large.
	 */
	private Vector<EventRecord> pendingRecords;
	/**
	 * Wall-clock time of the last insert that triggered a query, used by onRowInserted to
	 * throttle; zero means none yet.
	 */
	private long lastInsertTime;
	private NetworkRequestManager requestManager;
	/**
	 * 512: once the buffer holds more than this, dispatchEvent drops its oldest records before
	 * adding a new one.
	 */
	private static final int MAX_PENDING_TASKS = 0x200;
	/**
	 * Set only after the database is opened and bound in start, so a start that throws can be
	 * tried again and dispatchEvent keeps buffering until then.
	 */
	private boolean initialized;
	private AnalysisState state = new AnalysisState();
	private AnalysisApiCallback callback;
	private DbExecutor dbManager;
	private List<GetUerIdListener> userIdListeners;
	/**
	 * Customer id given through setCustomerId, possibly before start; refreshValues reconciles it
	 * with the stored value.
	 */
	private String customerId;
	private UploadController eventManager;
	/**
	 * Once true it stays true; refreshValues saves it when it was set before start.
	 */
	private boolean disablePrivacy;


	/**
	 * volatile so the double-checked locking in getInstance publishes a fully constructed object.
	 */
	private static volatile AnalysisController instance;
	private Handler mHandler;
	private Context mContext;

	public static AnalysisController getInstance() {
		if (instance == null) {
			synchronized (AnalysisController.class) {
				if (instance == null) {
					instance = new AnalysisController();
				}
			}
		}
		return instance;
	}

	/**
	 * Builds only objects that need no Context, so events can be buffered before start supplies
	 * one; the buffer starts with room for 10.
	 */
	public AnalysisController() {
		dbManager = new DbManager();
		eventManager = new EventUploader();
		pendingRecords = new Vector<EventRecord>(0xa);
	}

	/**
	 * Context-dependent setup: the handler thread and PreferenceStore are created at most once,
	 * and the uploader is pointed back at this controller as its database host.
	 */
	private void init(Context context) {
		try {
			mContext = context.getApplicationContext();

			// A start that failed after this point keeps its thread for the next call.
			if (mHandler == null) {
				HandlerThread thread = new HandlerThread("analysis_controller");
				thread.start();
				mHandler = new Handler(thread.getLooper());
			}

			eventManager.setDbHost(this);

			// 初始化PreferenceStore
			if (!PreferenceStore.isInitialized()) {
				PreferenceStore.init(mContext);
			}
		} catch (Throwable e) {
		}
	}

	public AnalysisState getState() {
		return state;
	}

	/**
	 * Runs once: after a successful call, later calls return at once. The database file name joins
	 * a prefix with a version suffix from DeviceUtils and is opened with version 4. Work touching
	 * preferences, files and the network is deferred to the handler thread, so the caller returns
	 * without waiting for it.
	 */
	public void start(Context context, final String appId, String appKey, boolean enableLog, AnalysisApiCallback callback) {
		if (initialized)
			return;
		try {
			init(context);
			this.callback = callback;
			ALYSDKConstant.isDebug = enableLog;

			state.appKey = appKey;
			state.appId = appId;

			dbManager.open(mContext,
				EventKeys.DB_PATH_PREFIX + DeviceUtils.getVersionSuffix(mContext)
					+ ".db", 4);

			dbManager.bindTable(EventKeys.TABLE_NAME, this);
			initialized = true;
			// Posted rather than run inline so refreshValues runs on the analysis thread; it reads
			// the callback field assigned above.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						refreshValues(AnalysisController.this.callback);
					} catch (Throwable e) {
					}
				}
			}, 0L);
		} catch (Throwable e) {
		}
	}

	/**
	 * Caches in ALYSDKConstant.dataDirExists whether the external storage path has a child named
	 * EventKeys.DATA_DIR_NAME; once true it is never checked again. That flag gates the extra
	 * logging here, in refreshValues and in isValidKey.
	 */
	private void checkDataDirExists() {
		if (!ALYSDKConstant.dataDirExists) {
			try {
				String dataDir = ALYSDCardUtil.getExternalSDPath(mContext);
				AlyLogUtil.info("xxx ==> dataDir: " +dataDir);
				if (!TextUtils.isEmpty(dataDir)) {
					File file = new File(dataDir);
					if (file.exists()) {
						ALYSDKConstant.dataDirExists = new File(file, EventKeys.DATA_DIR_NAME).exists();
						AlyLogUtil.info("xxx ==> dataDir exist: " + ALYSDKConstant.dataDirExists);
					} else {
						AlyLogUtil.info("xxx ==> dataDir path not exist ");
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs on the analysis thread after start. Order matters: stored send states are reset before
	 * the uploader queries, the user id is loaded before deciding whether to request one, and
	 * buffered events are replayed last, when initialized is already true so they go straight to
	 * the database.
	 */
	private void refreshValues(AnalysisApiCallback callback) {
		if (!EventKeys.checkAllValues()) {
        	AlyLogUtil.info("freshValues failed, exist empty values.");
        }

		checkDataDirExists();

        resetSendState();

        if (!NetworkStateReceiver.getInstance().isRegistered()) {
            NetworkStateReceiver.getInstance().register(mContext);
        }
        NetworkStateReceiver.getInstance().addListener(this);

        // A privacy opt-out made before start wins and is saved; otherwise the saved flag, where 1
        // means disabled, is loaded.
        if (!disablePrivacy) {
            disablePrivacy = PreferenceStore
                    .getInt(EventKeys.KEY_DISABLE_PRIVACY) == 1;
        } else {
            PreferenceStore.putInt(EventKeys.KEY_DISABLE_PRIVACY, 1);
        }
        state.disablePrivacy = disablePrivacy;

        // Reconciles the stored customer id with one set through setCustomerId. Stored empty,
        // field "A": "A" is saved. Stored "A", field empty or "A": the field becomes "A". Stored
        // "A", field "B": "B" replaces the stored value.
        String customerId = PreferenceStore
                .getString(EventKeys.KEY_CUSTOMER_ID);
        if (TextUtils.isEmpty(customerId)) {
            if (!TextUtils.isEmpty(this.customerId)) {
                customerId = this.customerId;
                PreferenceStore.putString(EventKeys.KEY_CUSTOMER_ID, customerId);
            }
        } else {
            if (TextUtils.isEmpty(this.customerId)
                    || customerId.equals(this.customerId)) {
                this.customerId = customerId;
            } else {
                customerId = this.customerId;
                PreferenceStore.putString(EventKeys.KEY_CUSTOMER_ID,
                        customerId);
            }
        }
        state.customerId = customerId;

		if(ALYSDKConstant.dataDirExists) {
			AlyLogUtil.info("===> xxx customerid: " + customerId);
			AlyLogUtil.info("===> xxx customerid: " + customerId);
	        AlyLogUtil.info("===> xxx disableAccessPrivacyInfo: " + disablePrivacy);
	        AlyLogUtil.info("===> xxx disableAccessPrivacyInfo: " + disablePrivacy);
		}

        state.userId = PreferenceStore.getString(EventKeys.KEY_USER_ID);
        state.versionCode = DeviceInfoUtils.getVersionCode(mContext);
        state.appVersion = DeviceUtils.getVersionName(mContext);
        // The channel ReferrerManager saved from the install config. On a first start the config
        // is read only after the requests below are sent, and saveChannel then sets the state.
        state.channel = ReferrerManager.getChannel();
        state.sdkVersion = String.valueOf(BuildConfig.VERSION_CODE);
        state.lastSessionTime = PreferenceStore
                .getLong(EventKeys.KEY_LAST_SESSION_TIME);
        String legacyCI = PreferenceStore.getString(EventKeys.KEY_LEGACY_CI);
        if (!TextUtils.isEmpty(legacyCI)) {
            PreferenceStore.saveString(EventKeys.KEY_LEGACY_CI, "_CI");
        }

        eventManager.requestQuery();

        if (requestManager == null) {
            requestManager = new NetworkRequestManager();
        }
        // No user id yet, so one is always requested.
        if (TextUtils.isEmpty(state.userId)) {
        	requestManager.requestUserId();
        } else {
        	// With a user id already known, it is requested again at most 3 times while the
        	// device id is empty. A non-empty device id sets the count to 3, which stops further
        	// refreshes.
        	int retryCount = PreferenceStore.getInt(EventKeys.KEY_RETRY_COUNT);
            if (retryCount < 3) {
                String deviceId = DeviceUtils.getDeviceId(mContext);
                if (TextUtils.isEmpty(deviceId)) {
                	requestManager.requestUserId();
                    PreferenceStore.putInt(EventKeys.KEY_RETRY_COUNT,
                            retryCount + 1);
                } else {
                    PreferenceStore.putInt(EventKeys.KEY_RETRY_COUNT,
                            3);
                }
            }
        }
        // Loads the last config written by applyConfig, from the same versioned file, before fresh
        // SDK params are requested.
        File filesDir = mContext.getFilesDir();
        if (filesDir.exists()) {
            File file = new File(filesDir, EventKeys.FILE_PREFIX
                    + "_"
                    + DeviceUtils.getVersionSuffix(mContext)
                    + ".txt");
            String content = DeviceUtils.readFile(file);
            if (!TextUtils.isEmpty(content)) {
            	applyConfig(content);
            }
        }
        requestManager.requestSdkParams();
        // Only the main process gets the init callback and may start a new session; isExpired also
        // stamps the session time when none was recorded.
        if (DeviceUtils.isMainProcess(mContext)) {
            if (callback != null) {
                callback.doBackgroundOnInting(PreferenceStore.getString(EventKeys.APK_PROMOTION), state.userId);
            }
            if (isExpired()) {
            	AnalysisApi.startSession();
            }
        }
        if (pendingRecords.size() > 0) {
			try {
				// The buffer is copied and cleared first, in one step under its lock, then the
				// records are replayed in arrival order.
				Vector<EventRecord> records;
				synchronized (pendingRecords) {
					records = new Vector<EventRecord>(pendingRecords);
					pendingRecords.clear();
				}
				int size = records.size();
	    		// The count is fixed from the copy, so each copied record is dispatched once;
	    		// initialized is true by now, so none is buffered again.
	    		while (size > 0) {
	    			dispatchEvent(records.remove(0));
					size--;
	    		}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * May run before start; the field set here is then picked up by refreshValues.
	 */
	public void setCustomerId(String customerId) {
        this.customerId = customerId;
        // An empty id only sets the field. A changed id is persisted, and the user id is
        // requested again if the request manager exists.
        if (getInstance().getState() != null && !TextUtils.isEmpty(this.customerId)) {
            String cId = getInstance().getState().customerId;
            if (TextUtils.isEmpty(cId)
                    || !cId.equals(this.customerId)) {
                cId = this.customerId;
                PreferenceStore.putString(EventKeys.KEY_CUSTOMER_ID, cId);
                getInstance().getState().customerId = cId;
                if (requestManager != null) {
                    requestManager.requestUserId();
                }
            }
        }
    }

	/**
	 * Prefers the id held in AnalysisState and falls back to the field, which may hold one set
	 * before start.
	 */
	public String getCustomerId() {
        if (getInstance().getState() == null) {
            return customerId;
        } else {
            String cId = getInstance().getState().customerId;
            if (TextUtils.isEmpty(cId)) {
                return customerId;
            }
            return cId;
        }
    }

	/**
	 * Saves the opt-out at once; refreshValues also keeps it, because the field is already true
	 * when it runs.
	 */
	public void disableAccessPrivacyInformation() {
        disablePrivacy = true;
        if (getInstance().getState() != null) {
            PreferenceStore.putInt(EventKeys.KEY_DISABLE_PRIVACY, 1);
            getInstance().getState().disablePrivacy = true;
        }
    }

	/**
	 * A session is expired when none has been recorded, in which case the current time is saved as
	 * a side effect, or when the last one is more than 21595000 ms old, just under six hours.
	 * Before start it returns false.
	 */
	public boolean isExpired() {
        if (state != null && initialized) {
            if (state.lastSessionTime == 0) {
                updateSessionTime();
                return true;
            }
            if (System.currentTimeMillis() - state.lastSessionTime > 21595000L) {
                return true;
            }
        }
        return false;
    }

	public void updateSessionTime() {
        if (state != null) {
            PreferenceStore.putLong(EventKeys.KEY_LAST_SESSION_TIME, System.currentTimeMillis());
            state.lastSessionTime = System.currentTimeMillis();
        }
	}

	/**
	 * Removes the listener under the list's lock; before any registration the list is null and
	 * nothing happens.
	 */
	public void unregistGetUserIdListener(GetUerIdListener listener) {
        if (listener != null && userIdListeners != null) {
            synchronized (userIdListeners) {
                if (userIdListeners.contains(listener)) {
                    userIdListeners.remove(listener);
                }
            }
        }
    }

	/**
	 * The list is created lazily under this object's lock with a second null check, and a listener
	 * is added only once. If a user id is already known the listener is called at once on the
	 * caller's thread, even when it was registered earlier.
	 */
	public void registGetUserIdListener(GetUerIdListener listener) {
        if (listener == null) {
            return;
        }
        if (userIdListeners == null) {
            synchronized (this) {
                if (userIdListeners == null) {
                    userIdListeners = new ArrayList<GetUerIdListener>();
                }
            }
        }
        synchronized (userIdListeners) {
            if (!userIdListeners.contains(listener)) {
                userIdListeners.add(listener);
            }
        }
        if (!TextUtils.isEmpty(state.userId)) {
            listener.onSuccess(state.userId);
        }
    }

	/**
	 * Empty ids are ignored. A new or changed id is saved, lets the uploader proceed and is sent
	 * to listeners. The promotion callback is posted one second later on the analysis thread
	 * whenever promotion applies, even if the id did not change.
	 */
	public void updateUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;

        }
        if (TextUtils.isEmpty(state.userId) || !state.userId.equals(userId)) {
            state.userId = userId;
            PreferenceStore.saveString(EventKeys.KEY_USER_ID, userId);
            if (!TextUtils.isEmpty(userId)) {
            	eventManager.onUserIdReady();
                notifyUserIdListeners();
            }
        }
        if (callback != null && (callback.isApkPromotion() || !TextUtils.isEmpty(PreferenceStore.getString(EventKeys.APK_PROMOTION)))) {
            mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (callback != null) {
						callback.doSomethingAfterInit();
					}
				}
			}, 1000L);
        }
    }

    /**
     * Listeners are called from a copy taken under the list lock, so one may unregister during its
     * callback; an exception from any listener ends the loop for the rest.
     */
    private void notifyUserIdListeners() {
        if (userIdListeners != null && !TextUtils.isEmpty(state.userId)) {
            try {
                List<GetUerIdListener> ls = new ArrayList<GetUerIdListener>();
                synchronized (userIdListeners) {
                    ls.addAll(userIdListeners);
                }
                for (GetUerIdListener listener : ls) {
                    listener.onSuccess(state.userId);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * A valid key has 1 to 128 chars, each printable ASCII from space to tilde: "page view"
     * passes, while a key holding "é" or a tab fails.
     */
    private boolean isValidKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        int keyLen = key.length();
        if (keyLen > 128) {
            if(ALYSDKConstant.dataDirExists) {
            	AlyLogUtil.info("the key's length: " + keyLen);
            }

            return false;
        }
        for (char c : key.toCharArray()) {
            if (c < 0x20 || c >= 0x7f) {
            	if(ALYSDKConstant.dataDirExists) {
            		AlyLogUtil.info("the key invalid char: " + c);
            	}

                return false;
            }
        }
        return true;
    }

    /**
     * Enabled unless a config entry for this key says otherwise; no state, no config or no per-key
     * map all mean enabled. optString gives an empty string for an absent field, so an entry
     * without it returns false, and only "1" enables.
     */
    @SuppressWarnings("unchecked")
	public boolean isKeyEnabled(String key) {
        if (!isValidKey(key)) {
            return false;
        }
        if (state == null) {
        	return true;
        }

        if (state.configMap == null) {
            return true;
        }

		Object keyConfigObj = state.configMap.get(EventKeys.KEY_CONFIG_MAP);
        if (keyConfigObj == null
                || !(keyConfigObj instanceof Map<?, ?>)) {
            return true;
        }

        Map<String, JSONObject> keyConfigs = (Map<String, JSONObject>) keyConfigObj;
        if (keyConfigs.containsKey(key)) {
            Object obj = keyConfigs.get(key);
			if (obj instanceof JSONObject) {
                String enabled = ((JSONObject) obj).optString(EventKeys.JSON_ENABLED);
                if (enabled != null) {
                    return enabled.equals("1");
                }
            }
        }

        return true;
    }

    /**
     * Saves the raw string to the versioned file before parsing, so refreshValues reloads it on
     * the next start even if parsing fails; "null" and empty strings are ignored. The top-level
     * user id field goes under KEY_SWITCH_VALUE and the parsed per-key map under KEY_CONFIG_MAP,
     * both replacing the previous config in one locked step.
     */
    public void applyConfig(String data) {
        if (!TextUtils.isEmpty(data) && !"null".equals(data)) {
            try {
                File filesDir = mContext.getFilesDir();
                if (!filesDir.exists()) {
                    filesDir.mkdirs();
                }
                File file = new File(filesDir, EventKeys.FILE_PREFIX
                        + "_" + DeviceUtils.getVersionSuffix(mContext) + ".txt");
                DeviceUtils.writeFile(data, file);
                JSONObject obj = new JSONObject(data);
				String value = obj.optString(EventKeys.JSON_USER_ID);
				String configStr = obj.optString(EventKeys.JSON_CONFIG);
				if (state.configMap == null) {
                	state.configMap = new ConcurrentHashMap<String, Object>();
                }

				Map<String, JSONObject> configMap = parseKeyConfig(configStr);
                synchronized (state.configMap) {
                	state.configMap.clear();
                	state.configMap.put(EventKeys.KEY_SWITCH_VALUE, value);
                	state.configMap.put(EventKeys.KEY_CONFIG_MAP, configMap);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each top-level value is parsed again as its own JSON object; a value that is not one is
     * skipped, and an unparsable outer string gives an empty map. Example: {"a":{"k":"1"},"b":5}
     * yields only the entry for "a".
     */
    private Map<String, JSONObject> parseKeyConfig(String data) {
    	Map<String, JSONObject> configMap = new ConcurrentHashMap<String, JSONObject>();
        if (TextUtils.isEmpty(data)) {
            return configMap;
        }
        try {
            JSONObject obj = new JSONObject(data);

            Iterator<String> key = obj.keys();
            while(key.hasNext()) {
            	String k = key.next();
            	String entry = obj.get(k).toString();
            	try {
					configMap.put(k, new JSONObject(entry));
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configMap;
    }

	public Context getContext() {
		return mContext;
	}

	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * Sets every row whose sendState is not '1' or whose failtime is nonzero to sendState '1' and
	 * failtime 0, queued through the database executor.
	 */
	private void resetSendState() {
    	String sql = "UPDATE " + EventKeys.TABLE_NAME + " set sendState='1',failtime=0 WHERE sendState!='1' OR failtime!=0";
    	submitOrder(DbSchema.createOrder(sql, DbOrderType.ALYDBOrderTypeResetSendState));
    }

    /**
     * Null orders, or a missing executor, are dropped silently.
     */
    public void submitOrder(DbOrder order) {
    	if (order != null && dbManager != null) {
			dbManager.execute(order);
    	}
    }

	/**
	 * Before start the record is buffered instead. With more than 512 buffered, the loop runs for
	 * i from 1 to 7 and so removes the seven oldest before the new one is appended.
	 */
	public void dispatchEvent(EventRecord record) {
		if (record != null && dbManager != null && initialized) {
			dbManager.execute(EventSerializer.toDbOrder(record));
		} else if (record != null) {

			if (pendingRecords.size() > MAX_PENDING_TASKS) {
				int i = 0;
				while (++i < 8) {
					pendingRecords.remove(0);
				}
			}
			pendingRecords.add(record);
		}
	}

	@Override
	public void onRowInserted(String table) {
		// Calls within 12 ms of the previous one are ignored, so a burst of inserts queries only
		// once.
		if (lastInsertTime > 0 && System.currentTimeMillis() - lastInsertTime < 12) {
			return;
		}
		// The time is stamped before the query is requested, so calls arriving while it runs see
		// the throttle.
		lastInsertTime = System.currentTimeMillis();

		if (eventManager != null) {
			eventManager.requestQuery();
		}
	}

	@Override
	public void queryEvents(SessionCallback query, Object target) {
		if (dbManager != null) {
	    	dbManager.execute(DbSchema.createQueryOrder(query, target));
    	}
	}

	@Override
	public boolean isCollectEnabled() {
		// Collection is allowed by default until start supplies a context.
		return mContext != null ? DeviceUtils.canCollect(mContext) : true;
	}

	@Override
	public void onNetworkChanged(boolean isConn, boolean isWifi) {
		// A connection coming back sends what was held while it was down.
		if (isConn && initialized) {
			eventManager.requestQuery();
		}
	}

	@Override
	public boolean isNetworkConnected() {
		// False before start supplies a context.
		return mContext != null && DeviceUtils.isNetworkAvailable(mContext);
	}

	public boolean isNetworkReady() {
		// Same result as isNetworkConnected.
		return isNetworkConnected();
	}

	public boolean isInitialized() {
		return initialized;
	}

	public boolean isStarted() {
		// Same flag as isInitialized.
		return initialized;
	}

	/** Started and online: requests may be sent or retried. */
	public boolean isReady() {
		return initialized && isNetworkConnected();
	}

	public boolean isReadyToReport() {
		// Same result as isReady.
		return isReady();
	}

	@Override
	public boolean isUserIdReady() {
		// True once any non-empty user id is held in the shared state, loaded at start or set by
		// updateUserId.
		return !TextUtils.isEmpty(getState().userId);
	}
}
