/*
 * Forwards calls from Unity to the single WordGame held by IGamesSDK and returns its results as
 * strings. initSDK must come first: it stores the Unity object and function names, looks up the
 * game activity and binds the SDK to it. The other methods pass their arguments straight to
 * WordGame. Methods that take a JSON string parse it into a map first; if parsing fails they log
 * the error and either return "" or forward nothing.
 */
package com.game.wordsdk.bridge.unity;

import app.unity.PolyProxyCallback;
import app.unity.UnityProxy;
import app.config.GameDataUtil;

import android.app.Activity;

import com.game.wordsdk.IGamesSDK;

import java.util.Map;

import org.json.JSONException;

public class WordProxy extends UnityProxy {

	public static final String TAG = "WordProxy";

	/**
	 * Returns WordGame's init result, or "failed" when no game activity can be found.
	 */
	public String initSDK(String sGameObjectName, String sGameFunctionName,
			String sAppId, String sChannel) {
		GameDataUtil.logInfo(TAG, "ready to init sdk");
		return initSDKNative(sGameObjectName, sGameFunctionName, sAppId,
				sChannel);
	}

	private String initSDKNative(String gameObjectName,
			String gameFunctionName, String sAppId, String sChannel) {
		GameDataUtil.logInfo(TAG, "init word sdk");

		// These fields come from UnityProxy and are set before the activity lookup, so they stay
		// set even when init fails.
		sGameObjectName = gameObjectName;
		sGameFunctionName = gameFunctionName;

		tryToGetGameActivity();
		GameDataUtil.logInfo(TAG, "try get game activity finish");
		// getActivity is read only after tryToGetGameActivity has run; a null result means no
		// binding takes place.
		Activity activity = getActivity();
		if (activity != null) {
			return bindSDKWithPolyProxyCallback(activity, sAppId, sChannel,
					polyProxyCallback);
		} else {
			return "failed";
		}
	}

	/**
	 * Static, so native code that already holds an activity can bind without initSDK. A null
	 * activity gives "", which differs from the "failed" that initSDK returns. The activity and
	 * game type are set before WordGame.init runs.
	 */
	public static String bindSDKWithPolyProxyCallback(Activity activity,
			String sAppId, String sChannel, PolyProxyCallback proxyCallback) {

		if (activity != null) {
			setActivity(activity);
			sGameType = "word";
			return IGamesSDK.getWord().init(activity, sAppId, sChannel);
		}
        return "";
	}

	public String getDailyChallenge(String date) {
		return IGamesSDK.getWord().getDailyChallenge(date);
	}

	/**
	 * If the JSON cannot be parsed into a map, WordGame is not called and the caller gets "".
	 */
	public String getGiftInfo(String jsonParamter) {
		try {
			Map<String, Object> map = GameDataUtil.parseJsonToMap(jsonParamter);
			return IGamesSDK.getWord().getGiftInfo(map);

		} catch (JSONException e) {
			e.printStackTrace();
			GameDataUtil.logErrorMessage(TAG,
					"unity input message convert to map failed");
		}
		return "";
	}

	public String getLevelContent(int level, boolean withAnswer) {
		return IGamesSDK.getWord().getLevelContent(level, withAnswer);
	}

	public String getChapter() {
		return IGamesSDK.getWord().getChapter();
	}

	public String getUniqInfo() {
		return IGamesSDK.getWord().getUniqInfo();
	}

	/**
	 * The board state arrives as the strings Unity sends and goes to WordGame unchanged; the
	 * answer comes back as a string.
	 */
	public String isNeedRebuild(int type, String levelMatrix,
			String remainWords, String rowAndColumn) {
		return IGamesSDK.getWord().isNeedRebuild(type, levelMatrix,
				remainWords, rowAndColumn);
	}

	public String shuffle(int type, String levelMatrix, String remainWords,
			String rowAndColumn) {
		return IGamesSDK.getWord().shuffle(type, levelMatrix, remainWords,
				rowAndColumn);
	}

	/**
	 * If the JSON cannot be parsed, nothing reaches WordGame and only an error is logged; event
	 * and log below handle bad input the same way.
	 */
	public void logGameStart(String jsonParamter) {
		try {
			Map<String, Object> map = GameDataUtil.parseJsonToMap(jsonParamter);
			IGamesSDK.getWord().logGameStart(map);

		} catch (JSONException e) {
			e.printStackTrace();
			GameDataUtil.logErrorMessage(TAG,
					"unity input message convert to map failed");
		}
	}

	public void logGameEnd(String jsonParamter) {
		try {
			Map<String, Object> map = GameDataUtil.parseJsonToMap(jsonParamter);
			IGamesSDK.getWord().logGameEnd(map);

		} catch (JSONException e) {
			e.printStackTrace();
			GameDataUtil.logErrorMessage(TAG,
					"unity input message convert to map failed");
		}
	}

	public void logGamePause() {
		IGamesSDK.getWord().logGamePause();
	}

	public void logGameResume() {
		IGamesSDK.getWord().logGameResume();
	}

	public void event(String jsonParamter) {
		try {
			Map<String, Object> map = GameDataUtil.parseJsonToMap(jsonParamter);
			IGamesSDK.getWord().event(map);

		} catch (JSONException e) {
			e.printStackTrace();
			GameDataUtil.logErrorMessage(TAG,
					"unity input message convert to map failed");
		}
	}

	public void log(String jsonParamter) {
		try {
			Map<String, Object> map = GameDataUtil.parseJsonToMap(jsonParamter);
			IGamesSDK.getWord().log(map);

		} catch (JSONException e) {
			e.printStackTrace();
			GameDataUtil.logErrorMessage(TAG,
					"unity input message convert to map failed");
		}
	}
}
