package com.renrolix.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrolix.sdk.callback.Yx3xSDKCallback;
import com.renrolix.sdk.callback.Yx3xSDKLogoutCallback;
import com.renrolix.sdk.callback.Yx3xSDKSwitchAccountCallback;
import com.renrolix.sdk.model.Yx3xAchievementModel;
import com.renrolix.sdk.model.Yx3xUser;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's core: the game's activity, the stored callbacks, the login flow, the web pages and
 * the floating menu.
 */
public class Yx3xSDK {
	private static Activity activity;
	private static Yx3xSDKCallback loginCallback;
	private static Yx3xSDKCallback payCallback;
	private static Yx3xSDKCallback exitAppCallback;
	private static Yx3xSDKLogoutCallback logoutCallback;
	private static Yx3xSDKSwitchAccountCallback switchCallback;
	private static int popMenuPosition;
	/**
	 * Non-null exactly while the floating button is attached to the activity.
	 */
	private static View popMenu;
	/** The dialog whose login post is running; null for a login without views. */
	private static SdkDialog loginDialog;

	/**
	 * One listener serves every request and reads loginDialog only when an answer arrives, so a
	 * newer postLogin takes over the answers of an older one.
	 */
	private static final GaloisField256.LoginListener loginListener = new GaloisField256.LoginListener() {
		@Override
		public void onStart() {
			if (loginDialog != null) {
				loginDialog.showLoading("正在登录...");
			}
		}

		@Override
		public void onFinish() {
			if (loginDialog != null) {
				loginDialog.dismissLoading();
			}
		}

		/**
		 * The dialog stays for another try; a failed login by token opens the login dialog. The
		 * answer to a dialog already gone (switched away from, closed) is dropped.
		 */
		@Override
		public void onFailure(int code, String message) {
			// SdkDialog.dismiss nulls activity, which is how a dialog that is already gone is
			// recognised here.
			if (loginDialog != null && loginDialog.activity == null) {
				loginDialog = null;
				return;
			}
			ToastUtil.showToast(activity, message);
			// A null dialog means a login without views, such as login(false) with a saved token.
			// It falls back to LoginDialog just as a failed auto-login does. LoginDialog and
			// AccountListDialog stay open for another try.
			if (loginDialog == null || loginDialog instanceof AutoLoginDialog) {
				if (loginDialog != null) {
					loginDialog.dismiss();
				}
				loginDialog = new LoginDialog(activity);
				loginDialog.show();
			}
		}

		@Override
		public void onAccountSaved(String username, String password) {
			PosterUtil.createRegisterPoster(activity, username, password);
		}

		@Override
		public void onPolicyChecked(boolean checked) {
			// The real-name form opens only when the check comes back false.
			if (!checked) {
				new RealNameDialog(activity).show();
			}
		}

		@Override
		public void onLoggedIn(String username, String token) {
			// The session and SdkConfig2 are filled before the report and the callback, so the
			// game already sees the new token when it is told. uid is set to the username as well.
			SessionManager.getInstance().saveLogin(username, token);
			SdkConfig2.token = token;
			SdkConfig2.userName = username;
			SdkConfig2.uid = username;
			// Type 1 with a millisecond time; starting the retry count at 0 gives GameReporter its
			// full three tries.
			GameReporter.reportLogin(1, System.currentTimeMillis(), 0);
			if (loginDialog != null) {
				loginDialog.dismiss();
				loginDialog = null;
			}
			JSONObject user = new JSONObject();
			try {
				user.put("openUID", username);
				user.put("userName", username);
				user.put("token", token);
				// The game gets seconds as a string, unlike the milliseconds sent in the login
				// report.
				user.put("timestamp", Long.toString(TimeUtil.getTimestamp()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// When no login callback has been set, the success is not reported anywhere.
			deliver(loginCallback, true, user);
		}

		@Override
		public void onCancel() {
			// Clearing the field lets later answers find no dialog; the game receives a failure
			// with result -1.
			loginDialog = null;
			deliver(loginCallback, false, result(-1, "取消登录"));
		}
	};

	public static void init(Activity act) {
		activity = act;
		SessionManager.getInstance().init(act);
		AccountStore.getInstance().init(act);
		SdkConfig2.init(act);
	}

	public static void onCreate(Activity act) {
		// The answer to the start report sets GameReporter's game id, which reportEnd sends back
		// from onDestroy.
		GameReporter.reportStart();
	}

	public static void onDestroy(Activity act) {
		GameReporter.reportEnd();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public static void onNewIntent(Intent intent) {
	}

	public static void onPause(Activity act) {
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
	}

	public static void onRestart(Activity act) {
	}

	public static void onResume(Activity act) {
	}

	public static void onStart(Activity act) {
	}

	public static void onStop(Activity act) {
	}

	/**
	 * Each setter replaces the earlier callback; passing null stops that kind of result from being
	 * delivered.
	 */
	public static void setLoginCallback(Yx3xSDKCallback callback) {
		loginCallback = callback;
	}

	public static void setPayCallback(Yx3xSDKCallback callback) {
		payCallback = callback;
	}

	public static void setExitAppCallback(Yx3xSDKCallback callback) {
		exitAppCallback = callback;
	}

	public static void setLogoutCallBack(Yx3xSDKLogoutCallback callback) {
		logoutCallback = callback;
	}

	public static void setSwitchAccountCallback(Yx3xSDKSwitchAccountCallback callback) {
		switchCallback = callback;
	}

	public static void login() {
		login(true);
	}

	/**
	 * With views: the saved login auto-logs in, else the saved accounts are listed, else the login
	 * dialog opens. Without views the saved login is used directly.
	 */
	public static void login(boolean hasViews) {
		Yx3xUser user = SessionManager.getInstance().getLoginUser();
		// TextUtils.isEmpty is true for both null and "", so either one means no saved login.
		boolean saved = !TextUtils.isEmpty(user.getToken());
		// A saved token with views shows AutoLoginDialog, and a saved token without views logs in
		// directly. With no token, saved accounts plus views show the account list. Every other
		// case opens LoginDialog, even when hasViews is false.
		if (saved && hasViews) {
			new AutoLoginDialog(activity, user).show();
		} else if (saved) {
			loginByToken(null, user);
		} else if (hasViews && SessionManager.getInstance().hasSavedAccounts()) {
			new AccountListDialog(activity).show();
		} else {
			new LoginDialog(activity).show();
		}
	}

	static HttpRequest postLogin(SdkDialog dialog, List<NameValuePair> params) {
		// The dialog is recorded before posting, so the listener's onStart can show loading on it.
		loginDialog = dialog;
		return HttpRequest.postRequest(SdkConfig2.apiHost + SdkConstants.LOGIN, params, new GaloisField256.LoginCallback(loginListener));
	}

	/** Logs in with a saved account's token. */
	static HttpRequest loginByToken(SdkDialog dialog, Yx3xUser user) {
		// The token login uses the same parameters as the form: the account, a null password and
		// the saved token.
		return postLogin(dialog, ApiParams.getRegisterAndLoginParams(user.getAccount(), null, user.getToken()));
	}

	static void onLoginCancelled() {
		// Cancels take the same path as the listener, so loginDialog is cleared and the game gets
		// result -1.
		loginListener.onCancel();
	}

	public static void clearLoginState() {
		SessionManager.getInstance().clearLogin();
		SdkConfig2.token = "";
		SdkConfig2.userName = "";
		SdkConfig2.uid = "";
	}

	/** Role data; an account that is not bound yet is asked to bind. */
	public static void achievement(Yx3xAchievementModel model) {
		// The bind dialog is built only when postRoleData runs the lambda, on whatever activity is
		// stored at that moment.
		QRCodeEncoder.postRoleData(model, () -> new BindAccountDialog(activity).show());
	}

	/** Opens the pay page; data is a JSON object with openUID and game_trade_no. */
	public static void pay(String data) {
		try {
			openWebPage(ApiParams.buildPayBundle(data));
		} catch (JSONException e) {
			// No page opens; the game hears of the bad data through payCallback with result -1.
			deliver(payCallback, false, result(-1, "支付参数错误"));
		}
	}

	/** The pay page's result: 0 is paid. */
	public static void onPayResult(int code) {
		// Code 0 goes to onSuccess. Any other code, such as 3 or the -1 from a bad link, goes to
		// onFailure carrying that same code.
		deliver(payCallback, code == 0, result(code, code == 0 ? "支付成功" : "支付失败"));
	}

	public static void exitApp() {
		// The prompt cannot be dismissed without a choice. Confirm delivers success with result 0,
		// cancel delivers failure with -1, and the game decides whether to exit.
		new AlertDialog.Builder(activity)
				.setMessage(ResourceUtils.getResourceId(activity, "string", "yx3x_sdk_string_tip_exit_app"))
				.setPositiveButton("确定", (d, which) -> deliver(exitAppCallback, true, result(0, "退出")))
				.setNegativeButton("取消", (d, which) -> deliver(exitAppCallback, false, result(-1, "取消退出")))
				.setCancelable(false)
				.show();
	}

	/** Adds the floating user-centre button to the game's activity. */
	public static void showPopMenu() {
		// The guard keeps at most one button attached; repeated calls do nothing.
		if (popMenu != null) {
			return;
		}
		popMenu = LayoutInflater.from(activity).inflate(ResourceUtils.getResourceId(activity, "layout", "yx3x_sdk_pop_menu"), null);
		popMenu.setOnClickListener(v -> openWebPage(ApiParams.buildUserIndexBundle()));
		// The button is laid over the activity's content, docked by the current popMenuPosition.
		activity.addContentView(popMenu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, popMenuGravity()));
	}

	public static void hidePopMenu() {
		if (popMenu != null) {
			((ViewGroup) popMenu.getParent()).removeView(popMenu);
			// Clearing the field lets a later showPopMenu add a fresh button.
			popMenu = null;
		}
	}

	/** 0 docks the floating menu left, 1 right. */
	public static void setPopMenuPosition(int position) {
		popMenuPosition = position;
		// A button already shown moves at once; otherwise the new side takes effect at the next
		// showPopMenu.
		if (popMenu != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) popMenu.getLayoutParams();
			params.gravity = popMenuGravity();
			popMenu.setLayoutParams(params);
		}
	}

	private static int popMenuGravity() {
		// A value of 1 gives RIGHT|CENTER_VERTICAL, and any other value, such as 0, 2 or -1, gives
		// LEFT|CENTER_VERTICAL.
		return (popMenuPosition == 1 ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL;
	}

	private static void openWebPage(Bundle bundle) {
		// The page opens on the stored activity, with the bundle copied in as extras.
		Intent intent = new Intent(activity, app.vsg3.com.vsgsdk.view.VsgWebViewActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * A page's or an intent's vsgsdk:// link: pay?result=N (0 is paid), logout, or switch.
	 */
	public static void handleUri(Uri uri) {
		String action = uri.getHost();
		if ("pay".equals(action)) {
			int code = -1;
			try {
				// A missing parameter makes getQueryParameter return null and parseInt throw, so
				// "pay" or "pay?result=abc" is reported as -1.
				code = Integer.parseInt(uri.getQueryParameter("result"));
			} catch (NumberFormatException e) {
				LogUtil.error("pay result: " + uri);
			}
			onPayResult(code);
		} else if ("logout".equals(action)) {
			// The login is cleared before the game is told, so the callback already sees empty
			// SdkConfig2 fields.
			clearLoginState();
			if (logoutCallback != null) {
				logoutCallback.onLogout();
			}
		} else if ("switch".equals(action)) {
			clearLoginState();
			if (switchCallback != null) {
				switchCallback.onSwitchAccount();
			}
			// login() runs again with views after the game has been told of the switch.
			login();
		}
	}

	private static void deliver(Yx3xSDKCallback callback, boolean success, JSONObject result) {
		// A callback that was never set is skipped, so no result is delivered for it.
		if (callback == null) {
			return;
		}
		if (success) {
			callback.onSuccess(result);
		} else {
			callback.onFailure(result);
		}
	}

	private static JSONObject result(int code, String msg) {
		// Builds {"result": code, "msg": msg}, the same shape the game receives for cancels, pay
		// and exit.
		JSONObject result = new JSONObject();
		try {
			result.put("result", code);
			result.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
