package com.renrolix.sdk;

import android.os.Bundle;

import com.renrolix.sdk.model.Yx3xAchievementModel;
import com.renrolix.sdk.service.help.GetNewMsg;
import com.renrolix.sdk.service.help.LoginReport;
import com.renrolix.sdk.service.help.PhoneLogin;
import com.renrolix.sdk.service.help.RegisterAndLoginModel;
import com.renrolix.sdk.service.help.TimeReport;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiParams {
	/**
	 * Wraps url and the current token into JSON, passes it through DataEncoder.encode and
	 * URL-encodes the result so it can travel in the data query parameter. The bundle carries only
	 * the "url" key. Callers add others, such as "tag".
	 */
	private static Bundle buildJumpBundle(String url, String timestamp) {
		LogUtil.debug("===================跳转链接：" + url);
		// url and token are concatenated into the JSON without escaping, so a quote or backslash
		// in either would break the object that DataEncoder receives.
		String data = "{\"token\":\"" + SdkConfig2.token + "\",\"jump_url\":\"" + url + "\"}";
		String encodedData = DataEncoder.encode(data);
		try {
			// Every Java runtime supports UTF-8, so the catch below is not reached in practice; if
			// it were, the un-URL-encoded value would be used as it is.
			encodedData = URLEncoder.encode(encodedData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		LogUtil.debug("加密跳转参数：" + encodedData);
		// The same timestamp the caller put into its target URL is sent again here, so the inner
		// and outer links carry matching times.
		String jumpUrl = "https://passport.gamesdk.example/sdkv2/member/jump" + "?appID=" + SdkConfig2.appId + "&timestamp=" + timestamp + "&data=" + encodedData;
		LogUtil.debug("跳转页面：" + jumpUrl);
		Bundle bundle = new Bundle();
		bundle.putString("url", jumpUrl);
		return bundle;
	}

	/**
	 * Startup report: device identity, promotion data and SDK info, sent before any login, so no
	 * token or uid is included.
	 */
	public static List<NameValuePair> getStartedParams() {
		String timestamp = Long.toString(TimeUtil.getTimestamp());

		String sdk_info = SdkConfig2.getSdkInfo();
		String promotion_data = SdkConfig2.getPromotionData();
		TimeReport tr = new TimeReport();
		tr.gameid = SdkConfig2.gameId;
		tr.mac = SdkConfig2.mac;
		// imei and imsi fall back to an empty string when unset; mac, serial, ip and uuid are
		// copied as they stand.
		tr.imei = SdkConfig2.imei == null ? "" : SdkConfig2.imei;
		tr.imsi = SdkConfig2.imsi == null ? "" : SdkConfig2.imsi;
		tr.serial = SdkConfig2.serial;
		tr.ip = SdkConfig2.ip;
		tr.uuid = SdkConfig2.uuid;
		tr.timestamp = timestamp;
		tr.promotion_data = promotion_data;
		tr.vsg_sdk_gs_info = sdk_info;
		String data = JsonUtil.toJson(tr);
		LogUtil.debug("getStartedParams=============: data" + data);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("appID", SdkConfig2.appId));
		list.add(new BasicNameValuePair("timestamp", timestamp));
		// Only data is encoded; appID and timestamp travel in plain form, and the timestamp also
		// appears inside the encoded payload.
		list.add(new BasicNameValuePair("data", DataEncoder.encode(data)));
		return list;
	}

	/**
	 * type 1 sends the full device and promotion details; any other type sends only az_time, the
	 * milliseconds elapsed since tims. For example, tims taken 2500 ms ago gives az_time "2500".
	 * In that branch tims is unboxed, so a null tims throws NullPointerException; with type 1 a
	 * null tims only makes dateline the text "null".
	 */
	public static List<NameValuePair> getLoginCallbackParams(int type, Long tims) {
		String timestamp = Long.toString(TimeUtil.getTimestamp());
		String sdk_info = SdkConfig2.getSdkInfo();
		String promotion_data = SdkConfig2.getPromotionData();

		LoginReport lr = new LoginReport();
		lr.token = SdkConfig2.token;
		lr.dateline = String.valueOf(tims);
		if (type == 1) {
			lr.gameid = SdkConfig2.gameId;
			lr.mac = SdkConfig2.mac;
			lr.uuid = SdkConfig2.uuid;
			lr.imei = SdkConfig2.imei;
			lr.imsi = SdkConfig2.imsi;
			lr.promotion_data = promotion_data;
			lr.vsg_sdk_gs_info = sdk_info;
		} else {
			lr.az_time = String.valueOf(System.currentTimeMillis() - tims);
		}
		String data = JsonUtil.toJson(lr);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("appID", SdkConfig2.appId));
		list.add(new BasicNameValuePair("timestamp", timestamp));
		list.add(new BasicNameValuePair("data", DataEncoder.encode(data)));
		// Logs the whole pair list, including the encoded data, as JSON.
		LogUtil.debug("getLoginCallbackParams   json=============: " + JsonUtil.toJson(list));
		return list;
	}

	/**
	 * Reports a role's progress. The payload is a hand-written JSON string rather than a model
	 * object, so field order and quoting are fixed here.
	 */
	public static List<NameValuePair> getAchievementParams(Yx3xAchievementModel yx3xAchievementModel) {
		String roleId = yx3xAchievementModel.getRoleId();
		String roleName = yx3xAchievementModel.getRoleName();
		String serverID = yx3xAchievementModel.getServerID();
		String serverName = yx3xAchievementModel.getServerName();
		String openUID = yx3xAchievementModel.getOpenUID();
		String roleCTime = yx3xAchievementModel.getRoleCTime();
		String roleLevelMTime = yx3xAchievementModel.getRoleLevelMTime();
		int level = yx3xAchievementModel.getLevel();
		int dataType = yx3xAchievementModel.getDataType();
		Map<String, String> param = new HashMap<String, String>();
		param.put("角色等级", String.valueOf(level));
		param.put("角色所在服务器", serverID);

		String timestamp = Long.toString(TimeUtil.getTimestamp());

		// Only roleName and serverName go through JSONObject.quote, which adds the surrounding
		// quotes and escapes special characters; every other value is placed inside literal quotes
		// unescaped. level and dataType are ints but are sent as strings. The jsonToPairs output
		// is appended after a comma inside the same object, so it has to be bare key/value pairs
		// for the result to parse.
		String data = "{\"uid\":\"" + SdkConfig2.uid + "\",\"userName\":\"" + SdkConfig2.userName + "\",\"roleID\":\"" + roleId +
				"\",\"roleName\":" + JSONObject.quote(roleName) +
				",\"gameID\":\"" + SdkConfig2.gameId + "\",\"serverID\":\"" + serverID + "\",\"serverName\":" + JSONObject.quote(serverName) +
				",\"roleLevel\":\"" + level + "\",\"timestamp\":\"" + timestamp + "\", \"roleCTime\":\"" + roleCTime + "\", " +
				"\"roleLevelMTime\":\"" + roleLevelMTime + "\", \"dataType\":\"" + dataType + "\", " +
				"\"openUID\":\"" + openUID + "\"" + "," + JsonUtil.jsonToPairs(SdkConfig2.getPromotionData()) + "}";
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("appID", SdkConfig2.appId));
		list.add(new BasicNameValuePair("timestamp", timestamp));
		list.add(new BasicNameValuePair("data", DataEncoder.encode(data)));
		return list;
	}

	/**
	 * Reuses TimeReport but fills only the session id, uid and promotion/SDK info; no device
	 * fields are set.
	 */
	public static List<NameValuePair> getDestroyParams(String id) {
		String timestamp = Long.toString(TimeUtil.getTimestamp());

		String sdk_info = SdkConfig2.getSdkInfo();
		String promotion_data = SdkConfig2.getPromotionData();
		TimeReport tr = new TimeReport();
		tr.id = id;
		tr.uid = SdkConfig2.uid;
		tr.timestamp = timestamp;
		tr.promotion_data = promotion_data;
		tr.vsg_sdk_gs_info = sdk_info;
		String data = JsonUtil.toJson(tr);
		LogUtil.debug("getDestroyParams=============: data" + data);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("appID", SdkConfig2.appId));
		list.add(new BasicNameValuePair("timestamp", timestamp));
		list.add(new BasicNameValuePair("data", DataEncoder.encode(data)));
		return list;
	}

	/**
	 * pwd is encrypted only when non-null, so a null pwd is passed on as null. The type argument
	 * is stored in the token field, not the session token.
	 */
	public static List<NameValuePair> getRegisterAndLoginParams(String username, String pwd, String type) {
		if (pwd != null) {
			pwd = PasswordEncryptor.encrypt(pwd);
		}
		String timestamp = Long.toString(TimeUtil.getTimestamp());
		String sdk_info = SdkConfig2.getSdkInfo();
		String promotion_data = SdkConfig2.getPromotionData();
		RegisterAndLoginModel rlm = new RegisterAndLoginModel();
		rlm.username = username;
		rlm.pwd = pwd;
		rlm.token = type;
		rlm.gameid = SdkConfig2.gameId;
		rlm.timestamp = timestamp;
		rlm.mac = SdkConfig2.mac;
		rlm.imei = SdkConfig2.imei == null ? "" : SdkConfig2.imei;
		rlm.imsi = SdkConfig2.imsi == null ? "" : SdkConfig2.imsi;
		rlm.serial = SdkConfig2.serial;
		rlm.ip = SdkConfig2.ip;
		rlm.uuid = SdkConfig2.uuid;
		rlm.promotion_data = promotion_data;
		rlm.vsg_sdk_gs_info = sdk_info;
		String data = JsonUtil.toJson(rlm);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("appID", SdkConfig2.appId));
		list.add(new BasicNameValuePair("timestamp", timestamp));
		list.add(new BasicNameValuePair("data", DataEncoder.encode(data)));
		return list;
	}

	/**
	 * data must be a JSON object string, otherwise JSONException propagates to the caller. If
	 * openUID or game_trade_no is missing, Bundle.getString returns null and the query gets the
	 * text "null". Neither value is URL-encoded here. The "tag" key lets the receiver tell payment
	 * pages from other jump pages.
	 */
	public static Bundle buildPayBundle(String data) throws JSONException {
		JSONObject object = new JSONObject(data);
		Bundle messageBundle = JsonUtil.toBundle(object);
		String timestamp = Long.toString(TimeUtil.getTimestamp());

		String url = "https://pay.gamesdk.example/sdkv2/pay" + "?gid=" + SdkConfig2.gameId + "&openuid=" + messageBundle.getString("openUID") + "&game_trade_no=" + messageBundle.getString("game_trade_no");
		Bundle bundle = buildJumpBundle(url, timestamp);
		bundle.putString("tag", "pay");
		return bundle;
	}

	/**
	 * Notice request: device identity and game id only, with no token, promotion data or SDK info.
	 */
	public static List<NameValuePair> getNoticeParams() {
		String timestamp = Long.toString(TimeUtil.getTimestamp());
		TimeReport tr = new TimeReport();
		tr.uuid = SdkConfig2.uuid;
		tr.mac = SdkConfig2.mac;
		tr.imei = SdkConfig2.imei == null ? "" : SdkConfig2.imei;
		tr.imsi = SdkConfig2.imsi == null ? "" : SdkConfig2.imsi;
		tr.serial = SdkConfig2.serial;
		tr.ip = SdkConfig2.ip;
		tr.gameid = SdkConfig2.gameId;
		tr.timestamp = timestamp;
		String data = JsonUtil.toJson(tr);
		LogUtil.debug("getNoticeParams=============: data" + data);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("appID", SdkConfig2.appId));
		list.add(new BasicNameValuePair("timestamp", timestamp));
		list.add(new BasicNameValuePair("data", DataEncoder.encode(data)));
		return list;
	}

	/**
	 * Phone-number login: code goes to vcode, the encrypted pwd to npwd, and account_type is
	 * always "1".
	 */
	public static List<NameValuePair> getPhoneLoginParams(String username, String code,
														  String pwd) {
		if (pwd != null) {
			pwd = PasswordEncryptor.encrypt(pwd); // 加密
		}
		String timestamp = Long.toString(TimeUtil.getTimestamp());
		String sdk_info = SdkConfig2.getSdkInfo();
		String promotion_data = SdkConfig2.getPromotionData();
		PhoneLogin rlm = new PhoneLogin();
		rlm.username = username;
		rlm.vcode = code;
		rlm.npwd = pwd;
		rlm.account_type = "1";
		rlm.gameid = SdkConfig2.gameId;
		rlm.timestamp = timestamp;
		rlm.mac = SdkConfig2.mac;
		rlm.serial = SdkConfig2.serial;
		rlm.imei = SdkConfig2.imei == null ? "" : SdkConfig2.imei;
		rlm.imsi = SdkConfig2.imsi == null ? "" : SdkConfig2.imsi;
		rlm.ip = SdkConfig2.ip;
		rlm.uuid = SdkConfig2.uuid;
		rlm.promotion_data = promotion_data;
		rlm.vsg_sdk_gs_info = sdk_info;
		String data = JsonUtil.toJson(rlm);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("appID", SdkConfig2.appId));
		list.add(new BasicNameValuePair("timestamp", timestamp));
		list.add(new BasicNameValuePair("data", DataEncoder.encode(data)));
		return list;
	}

	public static Bundle buildPageBundle(String apiUrl) {
		String timestamp = Long.toString(TimeUtil.getTimestamp());
		// "?" is appended directly, so apiUrl must not already carry a query string. The same
		// timestamp is reused for the outer jump link.
		String url = apiUrl + "?uid=" + SdkConfig2.uid + "&time=" + timestamp + "&game_id=" + SdkConfig2.gameId + "&sdkvervion=v4.3.1.1";
		return buildJumpBundle(url, timestamp);
	}

	/**
	 * Returns a query without a leading "?", the form that HttpRequest.getRequest expects, since
	 * it adds "?" itself and appends its own parameters after "&".
	 */
	public static String getDeviceQuery() {
		String query = "mac=" + SdkConfig2.mac + "&serial=" + SdkConfig2.serial + "&game_id=" + SdkConfig2.gameId;
		return query;
	}

	public static Bundle buildUserIndexBundle() {
		String timestamp = Long.toString(TimeUtil.getTimestamp());
		// Same construction as buildPageBundle, but with the fixed user-centre endpoint.
		String url = "https://passport.gamesdk.example/index.php/sdkv3/user/index" + "?uid=" + SdkConfig2.uid + "&time=" + timestamp + "&game_id=" + SdkConfig2.gameId + "&sdkvervion=v4.3.1.1";
		return buildJumpBundle(url, timestamp);
	}

	/**
	 * Polls for new messages using the session token plus the full device and promotion fields.
	 */
	public static List<NameValuePair> getNewMsgParams() {
		String timestamp = Long.toString(TimeUtil.getTimestamp());
		String sdk_info = SdkConfig2.getSdkInfo();
		String promotion_data = SdkConfig2.getPromotionData();
		GetNewMsg rlm = new GetNewMsg();
		rlm.token = SdkConfig2.token;
		rlm.gameid = SdkConfig2.gameId;
		rlm.mac = SdkConfig2.mac;
		rlm.imei = SdkConfig2.imei == null ? "" : SdkConfig2.imei;
		rlm.imsi = SdkConfig2.imsi == null ? "" : SdkConfig2.imsi;
		rlm.serial = SdkConfig2.serial;
		rlm.ip = SdkConfig2.ip;
		rlm.uuid = SdkConfig2.uuid;
		rlm.timestamp = timestamp;
		rlm.promotion_data = promotion_data;
		rlm.vsg_sdk_gs_info = sdk_info;
		String data = JsonUtil.toJson(rlm);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("appID", SdkConfig2.appId));
		list.add(new BasicNameValuePair("timestamp", timestamp));
		list.add(new BasicNameValuePair("data", DataEncoder.encode(data)));
		return list;
	}


	/**
	 * Binds the logged-in account to username; pwd is passed through PasswordEncryptor.
	 */
	public static List<NameValuePair> getBindParams(String username, String pwd) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("token", SdkConfig2.token);
		data.put("username", username);
		data.put("pwd", PasswordEncryptor.encrypt(pwd));
		return wrapParams(data);
	}

	/**
	 * Real-name verification: sends the token, name and ID number through wrapParams.
	 */
	public static List<NameValuePair> getRealNameParams(String realname, String idcard) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("token", SdkConfig2.token);
		data.put("realname", realname);
		data.put("idcard", idcard);
		return wrapParams(data);
	}

	/**
	 * Unlike the model-based builders, the timestamp here is only in the outer pair, not inside
	 * data. HashMap iteration order is unspecified, so the order of fields in the serialized JSON
	 * can vary between calls.
	 */
	private static List<NameValuePair> wrapParams(Map<String, String> data) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("appID", SdkConfig2.appId));
		list.add(new BasicNameValuePair("timestamp", Long.toString(TimeUtil.getTimestamp())));
		list.add(new BasicNameValuePair("data", DataEncoder.encode(JsonUtil.toJson(data))));
		return list;
	}
}
