/*
 * Static entry points that turn several kinds of player login into calls on the LoginManager
 * singleton. Each method optionally logs its inputs when ALYSDKConstant.DEBUG is set, masking
 * tokens through maskSecret. The Huawei variants check their required fields and pack the
 * parameters into a Base64 JSON token, then go through commonLogin with the game server id in the
 * player id position. The Twitter method packs its fields into a JSON string, and the deprecated
 * overloads that take a Context ignore it and delegate.
 */
package com.zaltavik.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.zaltavik.analysis.sdk.api.ALYSDKConstant;
import com.zaltavik.analysis.strings.EventKeys;
import com.zaltavik.analysis.utils.AlyLogUtil;
import com.zaltavik.account.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ALYLogin {

   

    /**
     * 游客登录
     *
     * @param playerId 游戏玩家Id
     */
    @Deprecated
    public static void guestLogin(Context context, String playerId) {
        // The Context argument is unused, so this overload behaves exactly like
        // guestLogin(String).
        guestLogin(playerId);
    }

    /**
     * 游客登录
     *
     * @param playerId 游戏玩家Id
     */
    public static void guestLogin(String playerId) {
        // The input is logged only in debug builds. Forwarding to LoginManager happens either way.
        if (ALYSDKConstant.DEBUG) {
            AlyLogUtil.info("===> guestLogin playerId:" + playerId);
        }
        LoginManager.getInstance().guestLogin(playerId);
    }

    public static void commonLogin(String loginType, String playerId, String oauthToken) {
        if (ALYSDKConstant.DEBUG) {
            AlyLogUtil.info("===> commonLogin type:" + loginType);
            AlyLogUtil.info("===> commonLogin playerId:" + playerId);
            // Only the token is masked. The type and player id are written as given.
            AlyLogUtil.info("===> commonLogin openToken:" + maskSecret(oauthToken));
        }
        LoginManager.getInstance().commonLogin(loginType, playerId, oauthToken);
    }

    public static void huaWeiLoginNonAuth(String appId, String cpId,
                                     String gameServerId, String playerId) {
        // Declared outside the try so that it is still in scope for the commonLogin call after the
        // catch block.
        String oauthToken;
        try {
            // The required fields are checked in order. The first null or empty one logs an error
            // and returns, so no login is sent and later fields are not checked.
            if (TextUtils.isEmpty(appId)) {
                AlyLogUtil.error("huaWeiLogin failed, appId can't be null or empty.");
                return;
            }
            if (TextUtils.isEmpty(cpId)) {
                AlyLogUtil.error("huaWeiLogin failed, cpId can't be null or empty.");
                return;
            }
            if (TextUtils.isEmpty(gameServerId)) {
                AlyLogUtil.error("huaWeiLogin failed, gameServerId can't be null or empty.");
                return;
            }
            if (TextUtils.isEmpty(playerId)) {
                AlyLogUtil.error("huaWeiLogin failed, playerId can't be null or empty.");
                return;
            }

            // The token is the Base64-encoded JSON of the login parameters
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(EventKeys.APP_ID, appId);
            jsonObject.put(EventKeys.CP_ID, cpId);
            jsonObject.put(EventKeys.PLAYER_ID, playerId);
            // Login type 0 here and 1 in huaWeiLogin let the receiver tell the two Huawei variants
            // apart inside the same HUAWEI_LOGIN_TYPE.
            jsonObject.put(EventKeys.LOGIN_TYPE, 0);
            // Base64.DEFAULT breaks the output into lines and ends it with a newline. getBytes()
            // uses the platform default charset.
            oauthToken = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            AlyLogUtil.error("huaWeiLogin failed, exception:" + e);
            e.printStackTrace();
            return;
        }

        // gameServerId fills commonLogin's playerId parameter, while the real playerId travels
        // only inside the token.
        commonLogin(EventKeys.HUAWEI_LOGIN_TYPE, gameServerId, oauthToken);
    }

    public static void huaWeiLogin(String appId, String cpId,
                                     String gameServerId, String playerId,
                                     String signed, String signature, String signatureMethod, String timestamp) {
        String oauthToken;
        try {
            if (TextUtils.isEmpty(appId)) {
                AlyLogUtil.error("huaWeiLogin failed, appId can't be null or empty.");
                return;
            }
            if (TextUtils.isEmpty(cpId)) {
                AlyLogUtil.error("huaWeiLogin failed, cpId can't be null or empty.");
                return;
            }
            if (TextUtils.isEmpty(gameServerId)) {
                AlyLogUtil.error("huaWeiLogin failed, gameServerId can't be null or empty.");
                return;
            }
            if (TextUtils.isEmpty(playerId)) {
                AlyLogUtil.error("huaWeiLogin failed, playerId can't be null or empty.");
                return;
            }

            // org.json drops a key whose value is null. Replacing null with "" keeps all four
            // signature keys present in the token. For example, a null timestamp yields EXTRA_4
            // set to "" rather than no EXTRA_4 at all.
            if(signed == null){
                signed = "";
            }

            if(signature == null){
                signature = "";
            }

            if(signatureMethod == null){
                signatureMethod = "";
            }

            if(timestamp == null){
                timestamp = "";
            }

            // The token is the Base64-encoded JSON of the login parameters
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(EventKeys.APP_ID, appId);
            jsonObject.put(EventKeys.CP_ID, cpId);
            jsonObject.put(EventKeys.PLAYER_ID, playerId);
            jsonObject.put(EventKeys.EXTRA_3, signatureMethod);
            jsonObject.put(EventKeys.EXTRA_2, signature);
            jsonObject.put(EventKeys.EXTRA_1, signed);
            jsonObject.put(EventKeys.EXTRA_4, timestamp);
            // Type 1 marks the signed variant. The signature fields go under the EXTRA_1 to
            // EXTRA_4 keys.
            jsonObject.put(EventKeys.LOGIN_TYPE, 1);
            oauthToken = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            AlyLogUtil.error("huaWeiLogin failed, exception:" + e);
            e.printStackTrace();
            return;
        }

        // As in huaWeiLoginNonAuth, the server id is passed in the player id position.
        commonLogin(EventKeys.HUAWEI_LOGIN_TYPE, gameServerId, oauthToken);
    }

    

    /**
     * FACEBOOK登录
     *
     * @param playerId   游戏玩家Id
     * @param openId     openId
     * @param openToken  openToken
     */
    @Deprecated
    public static void facebookLogin(Context context, String playerId, String openId, String openToken) {
        facebookLogin(playerId, openId, openToken);
    }

    /**
     * FACEBOOK登录
     *
     * @param playerId   游戏玩家Id
     * @param openId     openId
     * @param openToken  openToken
     */
    public static void facebookLogin(String playerId, String openId, String openToken) {
        if (ALYSDKConstant.DEBUG) {
            AlyLogUtil.info("===> facebookLogin playerId:" + playerId + ", openId:" + openId + ", openToken:" + maskSecret(openToken));
        }
        LoginManager.getInstance().facebookLogin(playerId, openId, openToken);
    }

    /**
     * twitter授权登录
     *
     * @param playerId   游戏玩家Id
     * @param twitterId  twitterId
     * @param twitterUserName  twitterUserName
     * @param twitterAuthToken  twitterAuthToken
     */
    @Deprecated
    public static void twitterLogin(Context context, String playerId, long twitterId, String twitterUserName, String twitterAuthToken) {
        twitterLogin(playerId, twitterId, twitterUserName, twitterAuthToken);
    }

    /**
     * twitter授权登录
     *
     * @param playerId   游戏玩家Id
     * @param twitterId  twitterId
     * @param twitterUserName  twitterUserName
     * @param twitterAuthToken  twitterAuthToken
     */
    public static void twitterLogin(String playerId, long twitterId, String twitterUserName, String twitterAuthToken) {
        if (ALYSDKConstant.DEBUG) {
            AlyLogUtil.info("===> twitterLogin playerId:" + playerId + ", twitterId:" + twitterId + ", twitterUserName:" + twitterUserName + ", twitterAuthToken:" + maskSecret(twitterAuthToken));
        }
        // Nulls are not replaced here. A null user name or token leaves its key out of the JSON.
        // twitterId is stored as a number.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(EventKeys.TWITTER_ID, twitterId);
            jsonObject.put(EventKeys.TWITTER_USER_NAME, twitterUserName);
            jsonObject.put(EventKeys.TWITTER_AUTH_TOKEN, twitterAuthToken);
        } catch (JSONException e) {
        }
        // The Twitter fields reach LoginManager as one JSON string rather than as separate
        // arguments.
        LoginManager.getInstance().twitterLogin(playerId, jsonObject.toString());
    }

    /**
     * Portal登录
     *
     * @param playerId 游戏玩家Id
     * @param portalId 玩家身份标识
     */
    @Deprecated
    public static void portalLogin(Context context, String playerId, String portalId) {
        // The Context argument is unused and the call delegates to the two-argument portalLogin.
        portalLogin(playerId, portalId);
    }

    /**
     * Portal登录
     *
     * @param playerId 游戏玩家Id
     * @param portalId 玩家身份标识
     */
    public static void portalLogin(String playerId, String portalId) {
        if (ALYSDKConstant.DEBUG) {
            AlyLogUtil.info("===> portalLogin playerId:" + playerId + " portalId:" + portalId);
        }
        // portalId is neither masked in the debug log nor checked for emptiness before forwarding.
        LoginManager.getInstance().portalLogin(playerId, portalId);
    }

    // Keeps tokens out of the log while still showing whether one was given
    private static String maskSecret(String secret) {
        // An empty string comes back as "" and null comes back as "null", while any non-empty
        // value becomes "***". For example, "abc123" is logged as "***".
        return TextUtils.isEmpty(secret) ? String.valueOf(secret) : "***";
    }

}
