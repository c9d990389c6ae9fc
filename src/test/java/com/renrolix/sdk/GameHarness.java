package com.renrolix.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import app.vsg3.com.vsgsdk.VsgSDK;
import app.vsg3.com.vsgsdk.callback.VsgSDKCallback;
import app.vsg3.com.vsgsdk.view.VsgWebViewActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import passport.PassportServer;

/**
 * A game activity that has called VsgSDK.onCreate, with the SDK pointed at a fresh server
 * stand-in on 127.0.0.1.
 */
public abstract class GameHarness {
	protected PassportServer server;
	protected Activity game;

	@Before
	public void startGame() {
		server = PassportServer.start();
		SdkConfig2.apiHost = server.url();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		VsgSDK.getInstance().onCreate(game);
	}

	@After
	public void stopGame() {
		Yx3xSDK.hidePopMenu();
		server.stop();
	}

	/** Runs the main looper, 20 ms of its clock at a time, until done holds (10 s at most). */
	public static void await(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** The newest showing dialog of that type, or null. */
	public static <T extends Dialog> T showing(Class<T> type) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
				return type.cast(dialogs.get(i));
			}
		}
		return null;
	}

	/** Types into the dialog's text field of that id name. */
	public static void type(SdkDialog dialog, String id, String text) {
		((EditText) dialog.view(id)).setText(text);
	}

	public static void click(SdkDialog dialog, String id) {
		dialog.view(id).performClick();
	}

	/** The login dialog showing, or a new one. */
	private LoginDialog loginDialog() {
		LoginDialog dialog = showing(LoginDialog.class);
		if (dialog == null) {
			dialog = new LoginDialog(game);
			dialog.show();
		}
		return dialog;
	}

	/** Types the account and password into the login dialog and taps log in. */
	public LoginDialog loginWithPassword(String user, String pwd) {
		LoginDialog dialog = loginDialog();
		type(dialog, "yx3x_sdk_login_input_user", user);
		type(dialog, "yx3x_sdk_login_input_psw", pwd);
		click(dialog, "yx3x_sdk_login_btn_login_user");
		return dialog;
	}

	/** Taps one-key registration on the login dialog. */
	public void registerGuest() {
		click(loginDialog(), "yx3x_sdk_login_guest");
	}

	/** Logs in a new guest through the login dialog; returns the account name. */
	public String loginAsGuest(Recorder login) throws JSONException {
		int before = login.results.size();
		registerGuest();
		await(() -> login.results.size() > before);
		return new JSONObject(login.last().substring("success ".length())).getString("openUID");
	}

	/** The jump_url that a web page intent carries, its data decoded. */
	public static String jumpUrl(Intent intent) throws JSONException {
		String url = intent.getStringExtra("url");
		return new JSONObject(DataDecoder.decode(Uri.parse(url).getQueryParameter("data"))).getString("jump_url");
	}

	/** Opens the web activity on that intent and lets its page load a vsgsdk:// link. */
	public static VsgWebViewActivity playPage(Intent intent, String link) {
		VsgWebViewActivity page = Robolectric.buildActivity(VsgWebViewActivity.class, intent).setup().get();
		WebView web = page.findViewById(ResourceUtils.getResourceId(page, "id", "vsg_sdk_main_webview"));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		return page;
	}

	/** Records each result as "success {json}" or "failure {json}". */
	public static class Recorder implements VsgSDKCallback {
		public final List<String> results = new ArrayList<String>();

		@Override
		public void onFailure(JSONObject object) {
			results.add("failure " + object);
		}

		@Override
		public void onSuccess(JSONObject object) {
			results.add("success " + object);
		}

		@Override
		public void onStart() {
		}

		public String last() {
			return results.isEmpty() ? "" : results.get(results.size() - 1);
		}
	}
}
