/*
 * Runs the SDK's login flows end to end under Robolectric. Each test calls VsgSDK.login, works the
 * dialog that appears with the GameHarness helpers (showing, click, type, await), then checks the
 * results recorded by the login callback, the SessionManager session, the toasts and the requests
 * the test server received. Results arrive asynchronously, so every check on the callback goes
 * through await instead of asserting at once. The SDK is reached through getInstance, so the
 * callback is set again before each test to point at that test's own Recorder.
 */
package com.renrolix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ListView;

import app.vsg3.com.vsgsdk.VsgSDK;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends GameHarness {
	/**
	 * The test expects each entry to start with "success " or "failure"; on success the user JSON
	 * follows that prefix.
	 */
	private final Recorder login = new Recorder();

	@Before
	public void listen() {
		// Runs before every test, so results go to this test's fresh Recorder and not to one a
		// previous test registered on the shared instance.
		VsgSDK.getInstance().setLoginCallback(login);
	}

	@Test
	public void guestButtonRegistersLogsInAndSavesPoster() throws Exception {
		VsgSDK.getInstance().login();
		LoginDialog dialog = showing(LoginDialog.class);
		// The guest button both registers a new account and logs it in; nothing else is typed.
		click(dialog, "yx3x_sdk_login_guest");
		await(() -> !login.results.isEmpty());

		// Drops the 8 characters of "success " so that the rest parses as the user JSON.
		JSONObject user = new JSONObject(login.last().substring("success ".length()));
		String name = user.getString("openUID");
		// For a guest account, the user name is the same as its openUID.
		assertEquals(name, user.getString("userName"));
		assertEquals(SdkConfig2.token, user.getString("token"));
		// The token must not appear in any captured log message.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(SdkConfig2.token)));
		assertFalse(dialog.isShowing());
		assertEquals(name, SessionManager.getInstance().getLoginUser().getAccount());
		// The test expects a non-empty image under FileUtil's root dir at
		// samplestudio/<account>.jpg.
		assertTrue(new File(FileUtil.getRootDir() + "/samplestudio/" + name + ".jpg").length() > 0);
		// The login report is sent asynchronously, so the test waits until exactly one has reached
		// the server.
		await(() -> server.requests(SdkConstants.LOGIN_REPORT).size() == 1);
	}

	@Test
	public void passwordLoginRefusalsKeepTheDialog() throws Exception {
		// Creates alice with the password secret, so that the refusals below are checked against
		// an existing account.
		loginWithPassword("alice", "secret");
		await(() -> login.results.size() == 1);

		LoginDialog dialog = loginWithPassword("alice", "wrong");
		// The test waits for the wrong-password toast.
		await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(dialog, "yx3x_sdk_login_input_user", "");
		click(dialog, "yx3x_sdk_login_btn_login_user");
		// An empty account field is refused with a toast that starts with the empty-account text.
		await(() -> ShadowToast.getTextOfLatestToast().startsWith("账号不能为空"));
		assertTrue(dialog.isShowing());
		// Neither refusal reaches the login callback: the count is still the one result from the
		// first login.
		assertEquals(1, login.results.size());

		type(dialog, "yx3x_sdk_login_input_user", "alice");
		type(dialog, "yx3x_sdk_login_input_psw", "secret");
		// The same dialog accepts the corrected fields, and this second result closes it.
		click(dialog, "yx3x_sdk_login_btn_login_user");
		await(() -> login.results.size() == 2);
		assertTrue(login.last().contains("\"openUID\":\"alice\""));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void autoLoginByTokenThenSwitchBetweenSavedAccounts() throws Exception {
		VsgSDK.getInstance().login();
		// A guest login leaves a saved token for the next login call.
		String guest = loginAsGuest(login);

		VsgSDK.getInstance().login();
		// With a saved token, login shows AutoLoginDialog, which logs in without input and closes
		// itself once the second result arrives.
		AutoLoginDialog auto = showing(AutoLoginDialog.class);
		assertTrue(auto.isShowing());
		await(() -> login.results.size() == 2);
		assertTrue(login.last().contains("\"openUID\":\"" + guest + "\""));
		assertFalse(auto.isShowing());

		VsgSDK.getInstance().login();
		click(showing(AutoLoginDialog.class), "yx3x_sdk_auto_btn_switch");
		// Switching clears the session token to "" at once, before any choice is made in the list.
		assertEquals("", SessionManager.getInstance().getLoginUser().getToken());
		AccountListDialog list = showing(AccountListDialog.class);
		// The list's login button closes the list; loginWithPassword then logs bob in as the third
		// result.
		click(list, "yx3x_sdk_main_page_btn_login");
		assertFalse(list.isShowing());
		loginWithPassword("bob", "secret");
		await(() -> login.results.size() == 3);
		assertTrue(login.last().contains("\"openUID\":\"bob\""));

		VsgSDK.getInstance().login();
		click(showing(AutoLoginDialog.class), "yx3x_sdk_auto_btn_switch");
		list = showing(AccountListDialog.class);
		ListView rows = list.view("yx3x_sdk_login_list");
		// Two accounts are saved at this point: the guest and bob.
		assertEquals(2, rows.getAdapter().getCount());
		// Closes row 0. Only the guest remains afterwards, so row 0 must have been bob's.
		rows.getAdapter().getView(0, null, rows)
				.findViewById(ResourceUtils.getResourceId(game, "id", "yx3x_sdk_login_item_btn_close")).performClick();
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(guest, SessionManager.getInstance().getSavedUsers().get(0).getAccount());

		// Tapping the remaining row logs the guest in again (the fourth result) and closes the
		// list.
		rows.performItemClick(null, 0, 0);
		await(() -> login.results.size() == 4);
		assertTrue(login.last().contains("\"openUID\":\"" + guest + "\""));
		assertFalse(list.isShowing());
	}

	@Test
	public void refusedAutoLoginOpensLoginDialogAndClosingItFails() {
		// Saves an account whose token the test expects the server to refuse. Login then falls
		// back to LoginDialog, with no AutoLoginDialog and no callback.
		SessionManager.getInstance().saveLogin("ghost", "unknown-token");
		VsgSDK.getInstance().login();
		await(() -> showing(LoginDialog.class) != null);
		assertNull(showing(AutoLoginDialog.class));
		assertTrue(login.results.isEmpty());

		// Cancelling the login dialog reports a failure to the callback.
		showing(LoginDialog.class).cancel();
		await(() -> login.last().startsWith("failure"));
	}

	@Test
	public void oldRealNameNoticeOpensRealNameDialogOnLogin() throws Exception {
		String name = loginAsGuest(login);
		// Puts this account's real-name notice time 7 h back, 7*3600*1000 = 25,200,000 ms before
		// now, under a key suffixed with the account name.
		game.getSharedPreferences("VSG_CACHE_FILE", Context.MODE_PRIVATE).edit()
				.putLong("YX3X_SDK_SP_REAL_NAME_NOTICE_TIME_" + name, System.currentTimeMillis() - 7 * 3600 * 1000L).apply();

		// The login still succeeds (the second result), and the test then expects RealNameDialog.
		VsgSDK.getInstance().login(false);
		await(() -> login.results.size() == 2);
		RealNameDialog dialog = showing(RealNameDialog.class);
		type(dialog, "yx3x_sdk_real_name_input_name", "张三");
		type(dialog, "yx3x_sdk_real_name_input_id_code", "1234");
		click(dialog, "yx3x_sdk_real_name_btn_auth");
		// A 4-digit ID code is refused with the format-error toast, and the dialog stays open.
		await(() -> "身份证号码格式错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());

		// An 18-character code is accepted: the success toast shows and the dialog closes.
		type(dialog, "yx3x_sdk_real_name_input_id_code", "11010519491231002X");
		click(dialog, "yx3x_sdk_real_name_btn_auth");
		await(() -> "实名认证成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(dialog.isShowing());
	}
}
