/*
 * Holds global static settings that request builders read. init fills the game ids from the raw
 * resource vsg_sdk_gs_info, then the app version, then device fields. Each step has its own try,
 * so one failure leaves the others filled. Yx3xSDK writes token, userName and uid on login and
 * clears them on logout. init must run before getSdkInfo or getPromotionData, which read through
 * the stored context.
 */
package com.renrolix.sdk;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's settings, the game's ids from raw vsg_sdk_gs_info, the device fields sent with each
 * report, and the logged-in user.
 */
public class SdkConfig2 {
	/** Where every request goes; point it at another server to test. */
	public static String apiHost = "https://passport.gamesdk.example";
	public static boolean sdkDebug = false;
	public static String appId = "";
	public static String gameId = "";
	public static String gameVersion = "";
	public static String mac = "";
	/**
	 * imei and imsi start as null, unlike the "" of the other fields, and stay null if the phone
	 * step fails.
	 */
	public static String imei;
	public static String imsi;
	public static String serial = "";
	public static String ip = "";
	public static String uuid = "";
	public static String token = "";
	public static String userName = "";
	public static String uid = "";
	private static Context context;

	public static void init(Context ctx) {
		context = ctx;
		try {
			// If appID is missing, gameID is not read either, and both keep their earlier values.
			JSONObject info = new JSONObject(getSdkInfo());
			appId = info.getString("appID");
			gameId = info.getString("gameID");
		} catch (JSONException e) {
			LogUtil.error("vsg_sdk_gs_info: " + e);
		}
		try {
			gameVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LogUtil.error("game version: " + e);
		}
		serial = Build.SERIAL;
		try {
			WifiInfo wifi = ((WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			mac = wifi.getMacAddress();
			int a = wifi.getIpAddress();
			ip = (a & 0xFF) + "." + (a >> 8 & 0xFF) + "." + (a >> 16 & 0xFF) + "." + (a >> 24 & 0xFF);
		} catch (Exception e) {
			LogUtil.error("wifi: " + e);
		}
		try {
			TelephonyManager phone = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			imei = phone.getDeviceId();
			imsi = phone.getSubscriberId();
		} catch (Exception e) {
			LogUtil.error("phone: " + e);
		}
		// The uuid is created once and stored in VSG_DEVICE, so it stays the same across launches
		// until app data is cleared.
		PrefsStore store = new PrefsStore(ctx, "VSG_DEVICE");
		uuid = store.getString("uuid");
		if (uuid.isEmpty()) {
			uuid = UUID.randomUUID().toString();
			store.putString("uuid", uuid);
		}
	}

	public static String getSdkInfo() {
		return JsonUtil.readResourceText(context, "vsg_sdk_gs_info");
	}

	public static String getPromotionData() {
		return JsonUtil.readResourceText(context, "promotion_data");
	}
}
