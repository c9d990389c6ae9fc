/*
 * Robolectric tests of GameReporter against the harness's local server. They check that the start
 * report mirrors SdkConfig2 and that the end report sends the id from the start reply, and that
 * with server errors the id stays unset and login reports are retried.
 */
package com.renrolix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.vsg3.com.vsgsdk.VsgSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameReporterTest extends GameHarness {
	@Test
	public void startReportCarriesConfigAndEndReportSendsItsSessionId() throws Exception {
		// Clearing the id first means the await passes only once a later start reply sets it to
		// 1000.
		GameReporter.setGameId(null);
		await(() -> "1000".equals(GameReporter.getGameId()));
		JSONObject start = new JSONObject(server.requests(SdkConstants.START_REPORT).get(0));
		assertEquals("2001", start.getString("gameid"));
		assertEquals("1001", SdkConfig2.appId);
		assertFalse(SdkConfig2.uuid.isEmpty());
		assertEquals(SdkConfig2.uuid, start.getString("uuid"));
		assertEquals(SdkConfig2.serial, start.getString("serial"));
		assertEquals(SdkConfig2.mac, start.getString("mac"));
		assertEquals(SdkConfig2.getSdkInfo(), start.getString("vsg_sdk_gs_info"));
		assertEquals("official", new JSONObject(start.getString("promotion_data")).getString("channel"));

		// onDestroy sends the end report, after which the id reads null.
		VsgSDK.getInstance().onDestroy(game);
		await(() -> GameReporter.getGameId() == null);
		assertEquals("1000", new JSONObject(server.requests(SdkConstants.END_REPORT).get(0)).getString("id"));
	}

	@Test
	public void serverErrorLeavesSessionIdUnsetAndLoginReportTriesThreeTimes() {
		await(() -> GameReporter.getGameId() != null);
		GameReporter.setGameId(null);
		// Every reply is now a 500, so the new start report sets no id.
		server.failStatus = 500;
		ShadowLog.clear();
		VsgSDK.getInstance().onCreate(game);
		await(() -> ShadowLog.getLogsForTag("YX3X_SDK").stream().anyMatch(log -> log.msg.startsWith("gameStartReport")));
		assertNull(GameReporter.getGameId());

		// With the server still failing, one login report makes exactly three requests before the
		// given-up log.
		GameReporter.reportLogin(1, System.currentTimeMillis(), 0);
		await(() -> ShadowLog.getLogsForTag("YX3X_SDK").stream().anyMatch(log -> log.msg.contains("given up")));
		assertEquals(3, server.requests(SdkConstants.LOGIN_REPORT).size());
	}
}
