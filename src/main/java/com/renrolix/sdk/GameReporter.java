package com.renrolix.sdk;

/**
 * The game's start, end and login reports. The start report's answer gives the session id that
 * the end report sends back.
 */
public class GameReporter {
	private static String gameId;

	static void setGameId(String id) {
		gameId = id;
	}

	static String getGameId() {
		return gameId;
	}

	public static void reportStart() {
		HttpRequest.postRequest(SdkConfig2.apiHost + SdkConstants.START_REPORT, ApiParams.getStartedParams(), new GameReporter$1());
	}

	public static void reportEnd() {
		HttpRequest.postRequest(SdkConfig2.apiHost + SdkConstants.END_REPORT, ApiParams.getDestroyParams(gameId), new GameReporter$2());
	}

	/**
	 * Each failure tries again through GameReporter$3, three tries in all.
	 */
	public static void reportLogin(int type, Long time, int retryCount) {
		if (retryCount >= 3) {
			LogUtil.error("reportLogin: given up after " + retryCount + " tries");
			return;
		}
		HttpRequest.postRequest(SdkConfig2.apiHost + SdkConstants.LOGIN_REPORT, ApiParams.getLoginCallbackParams(type, time), new GameReporter$3(type, time, retryCount));
	}
}
