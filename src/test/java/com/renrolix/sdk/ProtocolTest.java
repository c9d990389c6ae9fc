/*
 * Each ApiParams builder returns a parameter list with appID first and data third. The data value
 * is JSON encoded with DataEncoder, so the data helper decodes it to check single fields. The
 * error test fires a real GET at the test server and waits for the callback.
 */
package com.renrolix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renrolix.sdk.callback.Yx3xSDKCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The request encoding, the request builders and the HTTP layer's error path.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest extends GameHarness {
	/**
	 * Fails the test if the list shape differs (appID at 0, data at 2), then decodes the data
	 * value back into JSON.
	 */
	private static JSONObject data(List<NameValuePair> params) throws Exception {
		assertEquals("appID", params.get(0).getName());
		assertEquals("data", params.get(2).getName());
		return new JSONObject(DataDecoder.decode(params.get(2).getValue()));
	}

	@Test
	public void buildersEncodeTheirJson() throws Exception {
		// The password digest is pinned to a fixed value, and the phone login's npwd must carry
		// the same digest.
		assertEquals("5eb65d433a752f20d1da4eb86c784c8a", PasswordEncryptor.encrypt("secret"));
		// Encoding and then decoding keeps non-ASCII text intact. Input the decoder cannot read
		// gives null instead of throwing.
		assertEquals("中文 data", DataDecoder.decode(DataEncoder.encode("中文 data")));
		assertNull(DataDecoder.decode("not base64!"));

		JSONObject phone = data(ApiParams.getPhoneLoginParams("13800000000", "1234", "secret"));
		assertEquals("5eb65d433a752f20d1da4eb86c784c8a", phone.getString("npwd"));
		assertEquals("1", phone.getString("account_type"));
		assertEquals("2001", phone.getString("gameid"));
		// Empty and null credentials leave no pwd key in the register data.
		assertFalse(data(ApiParams.getRegisterAndLoginParams("", null, "")).has("pwd"));
		assertEquals(SdkConfig2.uuid, data(ApiParams.getNoticeParams()).getString("uuid"));
		assertEquals(SdkConfig2.mac, data(ApiParams.getNewMsgParams()).getString("mac"));
		assertTrue(data(ApiParams.getLoginCallbackParams(2, 1000L)).getLong("az_time") > 0);

		app.vsg3.com.vsgsdk.model.VsgAchievementModel role = new app.vsg3.com.vsgsdk.model.VsgAchievementModel();
		role.setLevel(9);
		JSONObject achievement = data(ApiParams.getAchievementParams(role));
		// The int level 9 is sent as the string "9", and the channel is always official.
		assertEquals("9", achievement.getString("roleLevel"));
		assertEquals("official", achievement.getString("channel"));

		// buildPageBundle wraps the page URL: the bundle's url carries a data query parameter,
		// itself encoded JSON whose jump_url is the page with ?uid= appended.
		String page = ApiParams.buildPageBundle("https://h/notice").getString("url");
		JSONObject jump = new JSONObject(DataDecoder.decode(android.net.Uri.parse(page).getQueryParameter("data")));
		assertTrue(jump.getString("jump_url").startsWith("https://h/notice?uid="));
	}

	@Test
	public void getRequestReportsHttpErrors() {
		List<String> results = new ArrayList<String>();
		// The test expects a failure whose JSON holds both the code -5000 and the HTTP status 404
		// for /notice.
		HttpRequest.getRequest(server.url() + "/notice", ApiParams.getDeviceQuery(), new Yx3xSDKCallback() {
			@Override
			public void onFailure(JSONObject object) {
				results.add(object.toString());
			}

			@Override
			public void onSuccess(JSONObject object) {
				results.add("success");
			}

			@Override
			public void onStart() {
			}
		});
		// The callback runs asynchronously, so the test waits for one result before checking it.
		await(() -> !results.isEmpty());
		assertTrue(results.get(0), results.get(0).contains("-5000") && results.get(0).contains("404"));
	}
}
