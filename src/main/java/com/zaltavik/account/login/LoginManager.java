/*
 * Sends login reports to the analytics server and keeps at most one pending login request per
 * login type, logging a success or failure result event for each attempt. Each public login method
 * posts its work to the controller's handler, so doLogin runs only on that handler's thread.
 * doLogin builds a parameter map, wraps it in a LoginAccount keyed by type and hands it to
 * retryIfNeeded. retryIfNeeded then waits for a user id, waits for the network, sends the request,
 * or gives up. LoginAccount drives later attempts from its request-result, network-change and
 * user-id callbacks, all of which lead back into retryIfNeeded or execute.
 */
package com.zaltavik.account.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zaltavik.analysis.controller.AnalysisController;
import com.zaltavik.analysis.network.receiver.NetworkChangeListener;
import com.zaltavik.analysis.network.receiver.NetworkStateReceiver;
import com.zaltavik.analysis.request.BaseRequest;
import com.zaltavik.analysis.request.Reportable;
import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.sdk.api.AnalysisApi;
import com.zaltavik.analysis.sdk.api.GetUerIdListener;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.AlyLogUtil;
import com.zaltavik.analysis.utils.DeviceInfoUtils;
import com.zaltavik.analysis.utils.DeviceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class LoginManager {

    private static LoginManager instance = null;

    /**
     * Pending login requests keyed by login type; stays null until the first doLogin, and an entry
     * leaves when its request completes or its retries are exhausted.
     */
    private Map<String, LoginAccount> loginAccounts;

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Queues a guest login with an empty token; if the controller has no handler yet, the call is
     * silently dropped.
     */
    public void guestLogin(final String accountName) {
        Handler handler = AnalysisController.getInstance().getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                doLogin(EventKeys.LOGIN_GUEST_TYPE, "", accountName);
            }
        });

    }

    /**
     * A null or empty type is rejected before anything is queued; the token and account name are
     * passed through unchecked.
     */
    public void commonLogin(final String type, final String accountName, final String token) {
        if (TextUtils.isEmpty(type)) {
            AlyLogUtil.info("commonLogin(), type can't be null and empty.");
            return;
        }
        Handler handler = AnalysisController.getInstance().getHandler();
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                doLogin(type, token, accountName);
            }
        });
    }

    public void facebookLogin(final String accountName, final String openId, final String token) {
        Handler handler = AnalysisController.getInstance().getHandler();
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                doLogin(EventKeys.LOGIN_FACEBOOK_TYPE, token, accountName);
            }
        });
    }

    public void twitterLogin(final String accountName, final String token) {
        Handler handler = AnalysisController.getInstance().getHandler();
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                doLogin(EventKeys.LOGIN_ACCOUNT_TYPE, token, accountName);
            }
        });
    }

    public void portalLogin(final String accountName, final String token) {
        Handler handler = AnalysisController.getInstance().getHandler();
        if (handler == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                doLogin(EventKeys.LOGIN_PORTAL_TYPE, token, accountName);
            }
        });
    }

    /**
     * A pending account of the same type wins when retryIfNeeded reports it as handled (waiting
     * for a user id or just re-sent), and this call is then dropped; if the pending one is running
     * or waiting for network, a fresh account replaces it.
     */
    private void doLogin(String type, String token, String accountName) {
        Context context = AnalysisController.getInstance().getContext();
        if (context == null) {
            throw new IllegalArgumentException("context is null, AnalysisSDK is not inited successfully,please init again.");
        }

        if (loginAccounts != null) {
            LoginAccount account = loginAccounts.get(type);
            if (account != null) {
                if (retryIfNeeded(account)) {
                    return;
                }
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put(EventKeys.KEY_PACKAGE_NAME, context.getPackageName());
        params.put(EventKeys.KEY_TOKEN, token);
        params.put(EventKeys.KEY_LOGIN_TYPE, type);
        params.put(EventKeys.KEY_ACCOUNT, accountName);
        params.put(EventKeys.KEY_SOURCE, EventKeys.SOURCE_ANDROID);
        // The user id may be empty here; retryIfNeeded then holds the request until the user id
        // callback fills it in.
        params.put(EventKeys.KEY_USER_ID, AnalysisController.getInstance().getState().userId);
        String deviceId_ = DeviceUtils.getDeviceId(context);
        int repeat = 0;
        // repeat++ < 3 passes for repeat 0, 1 and 2, so the device id is polled up to three more
        // times 200 ms apart, blocking the handler thread for about 600 ms; an interrupt is
        // ignored and the id may still be empty afterwards.
        while (TextUtils.isEmpty(deviceId_) && repeat++ < 3) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            deviceId_ = DeviceUtils.getDeviceId(context);
        }
        params.put(EventKeys.KEY_DEVICE_ID, deviceId_);
        params.put(EventKeys.KEY_APP_VERSION, DeviceUtils.getVersionName(context));
        params.put(EventKeys.KEY_VERSION_CODE, DeviceUtils.getVersionCode(context) + "");
        params.put(EventKeys.KEY_AMOUNT, "0.0");
        // Constructing the account already registers it for network changes, before it is stored
        // in the map.
        LoginAccount account = new LoginAccount(params, type);

        // Created here rather than at construction, so the map is non-null from this point on.
        if (loginAccounts == null) {
            loginAccounts = new ConcurrentHashMap<>();
        }
        // Overwrites any earlier account of this type, which then stops listening for network
        // changes.
        LoginAccount replaced = loginAccounts.put(type, account);
        if (replaced != null) {
            NetworkStateReceiver.getInstance().removeListener(replaced);
        }

        // The result is ignored: if the network is down the account stays in the map, and its
        // network listener retries later.
        retryIfNeeded(account);
    }

    /**
     * Returns true when the account is taken care of (registered for a user id or re-sent) and
     * false when it is running, the network is down, or it was abandoned; doLogin treats false as
     * permission to replace the account.
     */
    private boolean retryIfNeeded(LoginAccount account) {
        if (account == null || account.isRunning()) {
            return false;
        }

        if (!account.hasUserId()) {
            // Returns true without sending; onSuccess stores the id and calls back into this
            // method.
            account.registerUserIdListener();
            return true;
        }

        if (!AnalysisController.getInstance().isNetworkReady()) {
            return false;
        }

        // needsRefresh() itself logs a failure result each time it returns true.
        if (account.needsRefresh()) {
            account.execute();
            return true;
        } else {

            // The retry budget is exhausted, so the entry is dropped, stops listening for network
            // changes, and a final failure is logged.
            loginAccounts.remove(account.loginType);
            // Reached when needsRefresh returned false although the network was just found ready,
            // which in practice means getRetryCount() is 5 or more.
            NetworkStateReceiver.getInstance().removeListener(account);
            // This final failure is logged on top of the one logged by each needsRefresh call that
            // returned true.
            reportLoginResult(account.loginType, false);
            return false;
        }
    }

    /**
     * 上报登录结果
     * @param success true: ‘1’，false: ‘0’。
     */
    private void reportLoginResult(String loginType, boolean success) {
         Map<String, String> values = new HashMap<>(2);
         values.put(EventKeys.KEY_ACCOUNT_NAME, loginType);
         values.put(EventKeys.KEY_SUCCESS, success ? "1" : "0");
         AnalysisApi.log(EventKeys.LOGIN_RESULT_TAG, values);
     }

    /**
     * One login request: the POST body is the params map, and the object is also its own result
     * listener, network listener and user id listener.
     */
    private class LoginAccount extends BaseRequest implements Reportable, NetworkChangeListener, GetUerIdListener {

        /**
         * Live map returned by getParams, so the user id stored by onSuccess is included in later
         * sends.
         */
        Map<String, String> params;
        String loginType;

        LoginAccount(Map<String, String> params, String loginType) {
            this.params = params;
            this.loginType = loginType;
            // Construction has side effects: it registers for network changes and for its own results.
            NetworkStateReceiver.getInstance().addListener(this);
            setListener(this);
        }

        /**
         * A present key with an empty value counts as missing, for example the empty user id that
         * doLogin may copy from controller state.
         */
        boolean hasUserId() {
            return params != null && params.containsKey(EventKeys.KEY_USER_ID) && !TextUtils.isEmpty(params.get(EventKeys.KEY_USER_ID));
        }

        @Override
        public String getUrl() {
            return EventKeys.LOGIN_URL;
        }

        @Override
        public Map getParams() {
            return params;
        }

        @Override
        public String getUserAgent() {
            return DeviceInfoUtils.getUserAgent(AnalysisController.getInstance().getContext());
        }

        /**
         * Has a side effect: each true result logs a failure event, and onComplete may call it
         * twice for one reply.
         */
        @Override
        public boolean needsRefresh() {
            boolean willRetry = getRetryCount() < 5 && AnalysisController.getInstance().isNetworkReady();
            if (willRetry) { // 每次可重试时先上报一次失败结果
                LoginManager.this.reportLoginResult(loginType, false);
            }
            return willRetry;
        }

        @Override
        public void onError(String error, int statuCode) {
        }

        @Override
        public void onComplete(String result, int statusCode) {
            boolean succeed = false;
            if (ALYSDKConstant.sVerboseLog) {
                AlyLogUtil.info("LoginAccount onComplete: " + result);
            }
            // request done, anyway clear this from login queue
            LoginManager.this.loginAccounts.remove(loginType);
            // && binds tighter than ||, so the block runs when the body looks usable (non-empty,
            // no error prefix, not "null") or when no retry is allowed; e.g. a "null" body with
            // the network up and budget left fails the first part, needsRefresh returns true, and
            // control skips to execute() below.
            if (!TextUtils.isEmpty(result) && !result.startsWith(EventKeys.ERROR_PREFIX_A)
                    && !result.startsWith(EventKeys.ERROR_PREFIX_B) && !"null".equals(result) || !needsRefresh()) {
                try {
                    JSONObject _res = new JSONObject(result);
                    // Success needs both code 200 and a result field equal to SUCCESS_VALUE; a
                    // parse failure leaves succeed false.
                    if (_res.optInt(EventKeys.KEY_CODE) == 200) {
                        String logResult = _res.optString(EventKeys.KEY_RESULT);
                        if (logResult != null && logResult.equals(EventKeys.SUCCESS_VALUE)) {
                            succeed = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A well-formed but unsuccessful reply is retried while the budget lasts, even
                // though the entry is already out of the map.
                if (!succeed && needsRefresh()) {
                    execute();
                    return;
                }
                // Final outcome: the account stops listening for network changes and the result is
                // logged once.
                NetworkStateReceiver.getInstance().removeListener(this);
                LoginManager.this.reportLoginResult(loginType, succeed);
                return;
            }
            // Reached only for an unusable body while a retry is still allowed.
            execute();
        }

        @Override
        public boolean isSkipped() {
            return false;
        }

        @Override
        public boolean isPost() {
            return true;
        }

        @Override
        public void onNetworkChanged(boolean isConn, boolean isWifi) {
            // Any connect event triggers a retry. The Wi-Fi flag is not consulted.
            if (isConn) {
                if (ALYSDKConstant.sDebugLog) {
                    AlyLogUtil.info("LoginAccount after network ok, try do again!");
                }
                // If a request is already running, retryIfNeeded returns false and nothing extra
                // is sent.
                retryIfNeeded(this);
            }
        }

        void registerUserIdListener() {
            AnalysisApi.registGetUserIdListener(this);
        }

        /**
         * The stored id makes hasUserId true; the listener is removed before the retry, so one
         * registration leads to one resend attempt.
         */
        @Override
        public void onSuccess(String userId) {
            if (params != null) {
                params.put(EventKeys.KEY_USER_ID, userId);
                AnalysisApi.unregistGetUserIdListener(this);
                if (ALYSDKConstant.sVerboseLog) {
                    AlyLogUtil.info("LoginAccount after userid ok, try do again!");
                }
                retryIfNeeded(this);
            }
        }
    }
}
