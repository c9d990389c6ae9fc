package com.renrolix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.vsg3.com.vsgsdk.VsgSDK;
import app.vsg3.com.vsgsdk.model.VsgAchievementModel;
import app.vsg3.com.vsgsdk.view.VsgIntentActivity;
import app.vsg3.com.vsgsdk.view.VsgWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagesTest extends GameHarness {
	private final Recorder login = new Recorder();
	/**
	 * The logout and switch callbacks append "logout" or "switch", so toString shows both how many
	 * calls came and in what order.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void listen() {
		VsgSDK.getInstance().setLoginCallback(login);
		VsgSDK.getInstance().setLogoutCallBack(() -> events.add("logout"));
		VsgSDK.getInstance().setSwitchAccountCallback(() -> events.add("switch"));
	}

	@Test
	public void roleDataAsksGuestToBindUntilBound() throws Exception {
		// Creates the account "taken" first, so that binding to that name later collides. A guest
		// then logs in, and it is the guest's role data that brings up the bind prompt.
		loginWithPassword("taken", "pw");
		await(() -> login.results.size() == 1);
		String guest = loginAsGuest(login);

		VsgAchievementModel role = new VsgAchievementModel();
		role.setRoleName("hero");
		VsgSDK.getInstance().achievement(role);
		await(() -> showing(BindAccountDialog.class) != null);
		// The first ROLE_DATA request carries the guest's uid.
		assertTrue(server.requests(SdkConstants.ROLE_DATA).get(0).contains("\"uid\":\"" + guest + "\""));
		BindAccountDialog bind = showing(BindAccountDialog.class);
		type(bind, "yx3x_sdk_bind_account_u_input_user", "taken");
		type(bind, "yx3x_sdk_bind_account_u_input_psw", "pw2");
		click(bind, "yx3x_sdk_bind_account_u_btn_bind_user");
		// Binding to an existing name is refused with the account-exists toast, and the dialog
		// stays open.
		await(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
		// Only the user name changes; the password field still holds pw2.
		type(bind, "yx3x_sdk_bind_account_u_input_user", "freename");
		click(bind, "yx3x_sdk_bind_account_u_btn_bind_user");
		await(() -> "账号绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(bind.isShowing());
		// A successful bind stores ACCOUNT_BOUND under the new name in VSG_ACCOUNT_STATE. The
		// default -1 would show that nothing was written.
		assertEquals(SdkConstants.ACCOUNT_BOUND,
				game.getSharedPreferences("VSG_ACCOUNT_STATE", Context.MODE_PRIVATE).getLong("freename", -1));

		VsgSDK.getInstance().achievement(role);
		await(() -> server.requests(SdkConstants.ROLE_DATA).size() == 2);
		// The main looper must be idle before the assertion below, so that a dialog posted late
		// would already be showing.
		await(() -> shadowOf(android.os.Looper.getMainLooper()).isIdle());
		// Once the account is bound, role data is still posted (the second request) but no bind
		// dialog appears.
		assertNull(showing(BindAccountDialog.class));
	}

	@Test
	public void payPageEndsInPayCallback() throws Exception {
		Recorder pay = new Recorder();
		VsgSDK.getInstance().pay("{\"openUID\":\"u1\",\"game_trade_no\":\"T1\"}", pay);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(VsgWebViewActivity.class.getName(), intent.getComponent().getClassName());
		String page = jumpUrl(intent);
		// openUID and game_trade_no from the pay JSON reach the page URL as the query keys openuid
		// and game_trade_no.
		assertTrue(page, page.contains("openuid=u1") && page.contains("game_trade_no=T1"));
		assertTrue(playPage(intent, "vsgsdk://pay?result=0").isFinishing());
		assertTrue(pay.last().startsWith("success"));

		VsgSDK.getInstance().pay("{\"openUID\":\"u1\",\"game_trade_no\":\"T2\"}", pay);
		// Destroying the page without a result link reports a failure.
		Robolectric.buildActivity(VsgWebViewActivity.class, shadowOf(game).getNextStartedActivity()).setup().destroy();
		assertTrue(pay.last().startsWith("failure"));

		VsgSDK.getInstance().pay("not json", pay);
		assertEquals(3, pay.results.size());
		assertTrue(pay.last().startsWith("failure"));
		// Input that is not JSON fails at once: it is the third result, a failure, and no activity
		// is started.
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void exitDialogConfirmsOrCancels() {
		Recorder exit = new Recorder();
		VsgSDK.getInstance().setExitAppCallback(exit);
		VsgSDK.getInstance().exitApp();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is the yx3x_sdk_string_tip_exit_app string resource.
		assertEquals(game.getString(ResourceUtils.getResourceId(game, "string", "yx3x_sdk_string_tip_exit_app")),
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> exit.last().startsWith("success"));

		VsgSDK.getInstance().exitApp();
		// On a second dialog, the negative button reports a failure instead of success.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		await(() -> exit.last().startsWith("failure"));
	}

	@Test
	public void floatingMenuDocksOpensUserCentreAndLogsOut() throws Exception {
		loginAsGuest(login);
		VsgSDK.getInstance().showBar();
		View button = game.findViewById(ResourceUtils.getResourceId(game, "id", "yx3x_sdk_pop_menu_btn_account"));
		// The button starts docked to the left. Masking with HORIZONTAL_GRAVITY_MASK drops the
		// vertical gravity bits before comparing.
		assertEquals(Gravity.LEFT, ((FrameLayout.LayoutParams) button.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
		VsgSDK.getInstance().setPopPosition(1);
		assertEquals(Gravity.RIGHT, ((FrameLayout.LayoutParams) button.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK);

		button.performClick();
		Intent intent = shadowOf(game).getNextStartedActivity();
		// Tapping the button opens the user centre page for the logged-in uid.
		assertTrue(jumpUrl(intent).contains("/user/index?uid=" + SdkConfig2.uid));
		playPage(intent, "vsgsdk://logout");
		// The logout link fires the logout callback exactly once and clears the session token.
		assertEquals("[logout]", events.toString());
		assertEquals("", SessionManager.getInstance().getLoginUser().getToken());

		VsgSDK.getInstance().hideBar();
		// hideBar removes the button from the activity's view tree.
		assertNull(game.findViewById(ResourceUtils.getResourceId(game, "id", "yx3x_sdk_pop_menu_btn_account")));
	}

	@Test
	public void intentLinkSwitchesAccount() throws Exception {
		loginAsGuest(login);
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("vsgsdk://switch"));
		assertTrue(Robolectric.buildActivity(VsgIntentActivity.class, link).setup().get().isFinishing());
		assertEquals("[switch]", events.toString());
		assertEquals("", SdkConfig2.token);
		assertTrue(showing(AccountListDialog.class).isShowing());
	}
}
