/*
 * Sends the game's start, end and login reports as POSTs to SdkConfig2.apiHost and handles their
 * answers. A start answer with result 0 and decodable data stores its id in the static gameId and
 * sets SdkConfig2.sdkDebug. reportEnd sends that gameId, and a successful end answer clears it, so
 * the start answer must arrive before reportEnd for an id to be sent. Login reports resend from
 * their failure callback with a growing count until three tries have been made.
 */
package com.renrolix.sdk;

import com.renrolix.sdk.callback.Yx3xSDKCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's start, end and login reports. The start report's answer gives the session id that
 * the end report sends back.
 */
public class GameReporter {
	/**
	 * Null until a start answer sets it and again after a successful end answer; reportEnd sends
	 * whatever value it holds.
	 */
	private static String gameId;

	static void setGameId(String id) {
		gameId = id;
	}

	static String getGameId() {
		return gameId;
	}

	public static void reportStart() {
		HttpRequest.postRequest(SdkConfig2.apiHost + SdkConstants.START_REPORT, ApiParams.getStartedParams(), new StartReportCallback());
	}

	public static void reportEnd() {
		HttpRequest.postRequest(SdkConfig2.apiHost + SdkConstants.END_REPORT, ApiParams.getDestroyParams(gameId), new EndReportCallback());
	}

	/**
	 * Each failure tries again through LoginReportCallback, three tries in all.
	 */
	public static void reportLogin(int type, Long time, int retryCount) {
		// retryCount counts the tries already made. Called with 0, the first post goes out; its
		// failure resends with 1, the next failure with 2, and the third failure calls with 3,
		// which stops here, so three posts in all.
		if (retryCount >= 3) {
			LogUtil.error("reportLogin: given up after " + retryCount + " tries");
			return;
		}
		HttpRequest.postRequest(SdkConfig2.apiHost + SdkConstants.LOGIN_REPORT, ApiParams.getLoginCallbackParams(type, time), new LoginReportCallback(type, time, retryCount));
	}

	static final class StartReportCallback
		implements Yx3xSDKCallback
	{
		@Override
		public final void onFailure(JSONObject res)
		{
			try
			{
				// A failure carries result and msg itself. If either is missing, only an error is logged.
				int result = res.getInt("result");
				LogUtil.info("gameStartReport============:" + res.getString("msg") + "status:" + result);
			}
			catch (JSONException e)
			{
				LogUtil.error("gameStartReport========上报时间请求解析错误:" + e.toString());
			}
		}

		@Override
		public final void onStart() {}

		@Override
		public final void onSuccess(JSONObject res)
		{
			try
			{
				// A success answer wraps its payload: content is a JSON string holding result, msg
				// and a Base64 data field. getString on msg throws when msg is absent, so such an
				// answer is only logged as a parse error.
				JSONObject content = new JSONObject(res.getString("content"));
				int result = content.getInt("result");
				content.getString("msg");
				if (result == 0)
				{
					String data = DataDecoder.decode(content.getString("data"));
					LogUtil.info("gameStartReport============orgData:" + data);
					// DataDecoder.decode gives null for data that isn't Base64; then neither
					// gameId nor the debug flag changes.
					if (data != null)
					{
						JSONObject json = new JSONObject(data);
						// String.valueOf turns a numeric id into its decimal text. A missing id
						// throws here, before sdkDebug is touched.
						GameReporter.setGameId(String.valueOf(json.get("id")));
						// Only the exact string "1" turns debug on. A missing sdkdebug throws
						// after the id has already been stored.
						SdkConfig2.sdkDebug = json.getString("sdkdebug").equals("1");
					}
				}
			}
			catch (JSONException e)
			{
				LogUtil.error("gameStartReport=====上报时间请求解析错误:" + e.toString());
			}
		}
	}

	static final class EndReportCallback
		implements Yx3xSDKCallback
	{
		@Override
		public final void onFailure(JSONObject res)
		{
			try
			{
				int result = res.getInt("result");
				LogUtil.info("gameEndReport:onFailure============:" + res.getString("msg") + "status:" + result);
			}
			catch (JSONException e)
			{
				LogUtil.error("gameEndReport==========上报时间请求解析错误:" + e.toString());
			}
		}

		@Override
		public final void onStart() {}

		@Override
		public final void onSuccess(JSONObject res)
		{
			try
			{
				JSONObject content = new JSONObject(res.getString("content"));
				int result = content.getInt("result");
				content.getString("msg");
				if (result == 0)
				{
					String data = DataDecoder.decode(content.getString("data"));
					LogUtil.info("gameEndReport:onSuccess============orgData:" + data);
					// gameId is cleared on result 0 even when data doesn't decode, since the
					// decoded text is only logged.
					GameReporter.setGameId(null);
				}
			}
			catch (JSONException e)
			{
				LogUtil.error("gameEndReport=====上报时间请求解析错误:" + e.toString());
			}
		}
	}

	static final class LoginReportCallback
		implements Yx3xSDKCallback
	{
		final int type;
		final Long time;
		final int retryCount;

		LoginReportCallback(int type, Long time, int retryCount)
		{
			this.type = type;
			this.time = time;
			this.retryCount = retryCount;
		}

		@Override
		public final void onFailure(JSONObject res)
		{
			try
			{
				int result = res.getInt("result");
				LogUtil.info("reportLoginCalback============:" + res.getString("msg") + "status:" + result);
			}
			catch (JSONException e)
			{
				LogUtil.error("reportLoginCalback onFailure()========上报时间登录成功解析错误:" + e.toString());
			}
			// The resend happens after the logging, so it runs even when the failure body can't be
			// parsed.
			GameReporter.reportLogin(this.type, this.time, this.retryCount + 1);
		}

		@Override
		public final void onStart() {}

		@Override
		public final void onSuccess(JSONObject res)
		{
			LogUtil.info("reportLoginCalback============json:" + res);
			try
			{
				JSONObject content = new JSONObject(res.getString("content"));
				int result = content.getInt("result");
				content.getString("msg");
				if (result == 0)
				{
					String data = DataDecoder.decode(content.getString("data"));
					LogUtil.info("reportLoginCalback============orgData:" + data);
				}
			}
			catch (JSONException e)
			{
				LogUtil.error("reportLoginCalback onSuccess()=====上报时间登录成功解析错误:" + e.toString());
			}
		}
	}
}
