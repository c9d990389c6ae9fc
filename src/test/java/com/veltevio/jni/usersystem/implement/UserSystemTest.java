/*
 * Drives UserSystem as native code would and reads each outcome from the calls list of
 * UserSystemCallback, one {action, status, msg} entry per callback, in order. nextCall and
 * awaitCall both wait for the first entry past a count snapshot. They differ only in when that
 * snapshot is taken. Before each test the list and the login listener's open id are cleared and
 * initSDK runs on the harness activity.
 */
package com.veltevio.jni.usersystem.implement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;


import com.renrolix.sdk.AutoLoginDialog;
import com.renrolix.sdk.GameHarness;
import com.renrolix.sdk.ResourceUtils;
import com.renrolix.sdk.SdkConstants;
import com.gzyouai.fengniao.sdk.framework.PoolSdkHelper;
import com.veltevio.jni.usersystem.ProductInfo;
import com.veltevio.jni.usersystem.UserSystemCallback;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game's plug-in as native drives it, through the aggregation stand-in, VsgSDK and the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSystemTest extends GameHarness {
	/**
	 * This is the singleton's own list, not a copy, so entries added later are visible here. It is
	 * shared across tests, so initPlugin clears it.
	 */
	private final List<String[]> calls = UserSystemCallback.getInstance().calls;
	private final UserSystem us = new UserSystem();

	@Before
	public void initPlugin() {
		// Clearing happens before initSDK, so initSDK's kActionInit becomes entry 0.
		calls.clear();
		LoginListener.getInstance().setOpenId("");
		us.setActivity(game);
		us.initSDK();
	}

	/** Waits for the next native call and returns {action, status, msg}. */
	private String[] nextCall() {
		// Entries recorded before this point are never returned, so an action that may call back
		// at once should go through awaitCall instead.
		int seen = calls.size();
		await(() -> calls.size() > seen);
		return calls.get(seen);
	}

	private String[] awaitCall(Runnable action) {
		// The snapshot is taken before the action runs, so a result recorded synchronously inside
		// the action is still returned.
		int seen = calls.size();
		action.run();
		await(() -> calls.size() > seen);
		return calls.get(seen);
	}

	@Test
	public void initAndGuestLoginReachNative() throws Exception {
		assertEquals("kActionInit", calls.get(0)[0]);
		assertTrue(us.checkInit());

		String[] login = awaitCall(() -> {
			us.login();
			// Registering a guest completes the login that UserSystem.login started.
			registerGuest();
		});
		assertEquals("kActionLogin", login[0]);
		assertEquals("kStatusSuccess", login[1]);
		// msg is the login JSON handed to native: the open id, the SDK token as server_sign, a
		// timestamp and the channel fields.
		JSONObject msg = new JSONObject(login[2]);
		assertTrue(msg.getString("open_id").startsWith("g"));
		assertEquals(com.renrolix.sdk.SdkConfig2.token, msg.getString("server_sign"));
		assertTrue(Long.parseLong(msg.getString("time_stamp")) > 0);
		assertEquals("1", msg.getString("game_channel_id"));
		assertEquals("xwyx", msg.getString("us_type"));
	}

	@Test
	public void switchLogoutAndUserCentreLogout() {
		us.login();
		registerGuest();
		assertEquals("kActionLogin", nextCall()[0]);
		// A second guest registration while already logged in is reported as an account switch,
		// not as a login.
		assertEquals("kActionSwitchAccount", awaitCall(this::registerGuest)[0]);

		us.logout();
		us.login();
		assertTrue(showing(AutoLoginDialog.class).isShowing());
		// After logout, the saved account logs back in through AutoLoginDialog, reported as
		// kActionLogin.
		assertEquals("kActionLogin", nextCall()[0]);

		assertTrue(us.hasUserCenter());
		us.openUserCenter();
		game.findViewById(ResourceUtils.getResourceId(game, "id", "yx3x_sdk_pop_menu_btn_account")).performClick();
		// openUserCenter shows the floating button. Its page's logout link reaches native as
		// kActionSwitchAccount.
		assertEquals("kActionSwitchAccount", awaitCall(() -> playPage(shadowOf(game).getNextStartedActivity(), "vsgsdk://logout"))[0]);
	}

	@Test
	public void purchaseOpensPayPageForTheLoggedInUser() throws Exception {
		us.login();
		registerGuest();
		// The open id from this login is the one the pay page must carry.
		String openId = new JSONObject(nextCall()[2]).getString("open_id");

		ProductInfo product = new ProductInfo();
		product.itemInfo.amount = 6;
		product.itemInfo.productName = "60 gems";
		us.purchase(product, null);
		Intent intent = shadowOf(game).getNextStartedActivity();
		String jump = jumpUrl(intent);
		// The trade number starts with pool and directly follows the openuid in the jump URL.
		assertTrue(jump, jump.contains("openuid=" + openId + "&game_trade_no=pool"));

		// A result=0 pay link becomes kActionPay with kStatusSuccess.
		String[] pay = awaitCall(() -> playPage(intent, "vsgsdk://pay?result=0"));
		assertEquals("kActionPay", pay[0]);
		assertEquals("kStatusSuccess", pay[1]);
	}

	@Test
	public void roleDataIsPostedAndExitFinishesTheGame() throws Exception {
		us.login();
		registerGuest();
		nextCall();

		// Action 100001 posts one ROLE_DATA request. roleLevel 12 is sent as "12", zoneID arrives
		// as serverID, and dataType is 2.
		us.extraAPI(100001, "{\"roleID\":\"r7\",\"roleName\":\"hero\",\"roleLevel\":12,\"zoneID\":\"s1\",\"zoneName\":\"one\",\"createTime\":\"1700000000\"}");
		await(() -> server.requests(SdkConstants.ROLE_DATA).size() == 1);
		JSONObject role = new JSONObject(server.requests(SdkConstants.ROLE_DATA).get(0));
		assertEquals("r7", role.getString("roleID"));
		assertEquals("hero", role.getString("roleName"));
		assertEquals("12", role.getString("roleLevel"));
		assertEquals("s1", role.getString("serverID"));
		assertEquals("2", role.getString("dataType"));

		us.extraAPI(100004, "{\"roleID\":\"r7\"}");
		us.extraAPI(100003, "{\"roleID\":\"r7\",\"createTime\":\"\"}");
		// Actions 100004 and 100003 post nothing more, since the count stays 1. After 100009, the
		// positive button on the latest dialog finishes the game.
		us.extraAPI(100009, "");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(game::isFinishing);
		assertEquals(1, server.requests(SdkConstants.ROLE_DATA).size());

		// Builds a fresh activity because the old one is finishing, and runs initPlugin again to
		// bind UserSystem to it.
		game = Robolectric.buildActivity(Activity.class).setup().get();
		initPlugin();
		// With the channel's exit dialog off, exit shows the game's own prompt. The finally block
		// restores the static default so that later tests get the channel dialog again.
		PoolSdkHelper.exitDialog = false;
		try {
			us.exit();
			AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("确定要退出游戏吗?", shadowOf(tips).getMessage().toString());
			// On this prompt, the positive button only closes it and the game keeps running; the
			// negative button is the one that finishes the game.
			tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			await(() -> !tips.isShowing());
			assertFalse(game.isFinishing());
			us.exit();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			await(game::isFinishing);
		} finally {
			PoolSdkHelper.exitDialog = true;
		}
	}
}
