/*
 * Robolectric tests that drive SDK dialogs, callbacks, stores and helpers directly on the
 * harness's game activity. They check what each leaves behind: toasts, dialog and view state,
 * cached avatar files, key sets, bitmap pixels and saved accounts.
 */
package com.renrolix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.renrolix.sdk.model.Yx3xUser;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The handlers that nothing in the SDK opens yet, handed their input, and the stores under them.
 */
@RunWith(RobolectricTestRunner.class)
public class HandlersTest extends GameHarness {
	/**
	 * PasswordSetCallback reads result and msg from the JSON string in content. A nonzero result
	 * toasts msg alone, and onFailure toasts a fixed prefix plus msg; both keep the dialog open.
	 * Result 0 toasts success and dismisses the dialog, and a late reply after that shows no
	 * toast.
	 */
	@Test
	public void passwordSetCallbackClosesOnSuccessAndShowsWhy() throws Exception {
		SetPasswordDialog dialog = new SetPasswordDialog(game);
		dialog.show();
		PasswordSetCallback callback = new PasswordSetCallback(dialog);
		callback.onSuccess(new JSONObject().put("content", "{\"result\":3,\"msg\":\"旧密码错误\"}"));
		assertEquals("旧密码错误", ShadowToast.getTextOfLatestToast());
		callback.onFailure(new JSONObject().put("result", -5000).put("msg", "网络错误"));
		assertEquals("设置密码失败, 网络错误", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		callback.onSuccess(new JSONObject().put("content", "{\"result\":0}"));
		assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		callback.onSuccess(new JSONObject().put("content", "{\"result\":3,\"msg\":\"late\"}"));
		assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Built with 3 seconds: after 1 s the button reads 3 − 1 = 2 s left, and after 2 more seconds,
	 * 3 in all, the dialog is dismissed.
	 */
	@Test
	public void autoCloseDialogCountsDownAndCloses() {
		AutoCloseDialog dialog = new AutoCloseDialog(game, "欢迎", 3);
		dialog.show();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("确定(2s后自动关闭)", dialog.confirmButton.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(dialog.isShowing());
	}

	/**
	 * An empty message is enough for UiResetCallback to hide loadingView and et and to show iv_vr;
	 * after that, back press dismisses the panel.
	 */
	@Test
	public void progressPanelResetsAndBecomesClosable() {
		ProgressPanel panel = new ProgressPanel(game);
		panel.show();
		new UiResetCallback(panel).handleMessage(Message.obtain());
		assertEquals(View.GONE, panel.loadingView.getVisibility());
		assertEquals(View.GONE, panel.et.getVisibility());
		assertEquals(View.VISIBLE, panel.iv_vr.getVisibility());
		panel.onBackPressed();
		assertFalse(panel.isShowing());
	}

	@Test
	public void avatarsAreDownloadedCachedAndShown() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// A local server on a free port sends the same 4×4 PNG for every path.
		HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		images.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			OutputStream out = exchange.getResponseBody();
			out.write(png.toByteArray());
			out.close();
		});
		images.start();
		String base = "http://127.0.0.1:" + images.getAddress().getPort();
		Map<String, String> avatars = new LinkedHashMap<String, String>();
		avatars.put("alice", base + "/a.png");
		avatars.put("bob", base + "/b.png");
		try {
			// Downloads started by a view that is shown and at once dismissed still finish and
			// fill the cache with two entries.
			AccountHistoryView closed = new AccountHistoryView(game, avatars);
			closed.show();
			closed.dismiss();
			await(() -> FileCache.load().size() == 2);

			// A second view over the same avatars shows the first image and keeps the cache at two
			// entries, each an existing file under the root dir, package name and avatar folder.
			AccountHistoryView view = new AccountHistoryView(game, avatars);
			ImageView first = view.accountList.getChildAt(0).findViewById(ResourceUtils.getResourceId(game, "id", "yx3x_sdk_his_acc_item_img"));
			await(() -> first.getDrawable() != null);
			assertEquals(2, FileCache.load().size());
			for (String path : FileCache.load().values()) {
				assertTrue(path, path.startsWith(FileUtil.getRootDir() + "/" + game.getPackageName() + "/avatar/") && new File(path).exists());
			}
		} finally {
			images.stop(0);
		}
	}

	/**
	 * ReportCallback moves its key from pending to reported only on result 0; k2, answered with
	 * result 1, stays pending.
	 */
	@Test
	public void reportKeyMovesFromPendingToReportedOnlyOnSuccess() throws Exception {
		GF256Poly poly = GF256Poly.getInstance();
		GF256Poly.getPendingKeys(poly).add("k1");
		GF256Poly.getPendingKeys(poly).add("k2");
		new GF256Poly.ReportCallback(poly, "k1").onSuccess(new JSONObject().put("result", 0));
		new GF256Poly.ReportCallback(poly, "k2").onSuccess(new JSONObject().put("result", 1));
		assertTrue(GF256Poly.getReportedKeys(poly).contains("k1"));
		assertFalse(GF256Poly.getPendingKeys(poly).contains("k1"));
		assertTrue(GF256Poly.getPendingKeys(poly).contains("k2"));
	}

	/**
	 * The 300×300 bitmap has a white corner, and sampling its middle row every 3 pixels, 100
	 * points, must hit more than 10 black ones.
	 */
	@Test
	public void qrCodeIsDrawnAtTheAskedSize() {
		Bitmap qr = PosterUtil.createQrCode("http://a", 300, 300);
		assertEquals(300, qr.getWidth());
		assertEquals(300, qr.getHeight());
		assertEquals(Color.WHITE, qr.getPixel(0, 0));
		int dark = 0;
		for (int x = 0; x < 300; x += 3) {
			dark += qr.getPixel(x, 150) == Color.BLACK ? 1 : 0;
		}
		assertTrue(dark > 10);
	}

	/**
	 * Saving a again moves it to the front with its new token ta2 instead of adding a third entry,
	 * so b stays second with tb.
	 */
	@Test
	public void sessionKeepsNewestAccountFirstAndClearsOnlyItsOwnLogin() {
		SessionManager session = SessionManager.getInstance();
		session.saveLogin("a", "ta");
		session.saveLogin("b", "tb");
		session.saveLogin("a", "ta2");
		assertEquals("a", session.getSavedUsers().get(0).getAccount());
		assertEquals("ta2", session.getSavedUsers().get(0).getToken());
		assertEquals("tb", session.getSavedUsers().get(1).getToken());
		assertEquals(2, session.getSavedUsers().size());

		// Clearing b, which is not the current login, leaves a logged in; clearing a empties the
		// login token.
		session.clearLoginAccount("b");
		assertEquals("a", session.getLoginUser().getAccount());
		session.clearLoginAccount("a");
		assertEquals("", session.getLoginUser().getToken());
		session.saveAccountList(new java.util.ArrayList<Yx3xUser>());
		assertFalse(session.hasSavedAccounts());
	}

	@Test
	public void messageIconsAreLoadedAgainWhenUrlChangesOrFileIsGone() throws Exception {
		SessionManager session = SessionManager.getInstance();
		File icon = FileUtil.createFile(FileUtil.getRootDir() + "/icons/a.png");
		Map<String, String> urls = new LinkedHashMap<String, String>();
		urls.put("a", "http://h/a1.png");
		Map<String, String> paths = new LinkedHashMap<String, String>();
		paths.put("a", icon.getPath());
		session.saveMsgIconList(urls, paths);
		// With the saved url matching and the file present, nothing needs loading and the saved
		// path comes back.
		assertTrue(session.getIconsToLoad(urls).isEmpty());
		assertEquals(icon.getPath(), session.getMsgIconPath("a"));

		// A changed url puts a back in the load list with its new url, and the old file is gone
		// after that call.
		urls.put("a", "http://h/a2.png");
		assertEquals("http://h/a2.png", session.getIconsToLoad(urls).get("a"));
		assertFalse(icon.exists());
		// Saving the new url with the now-missing file still leaves a to load, and getMsgIconPath
		// now gives null.
		session.saveMsgIcon("a", "http://h/a2.png", icon.getPath());
		assertEquals(1, session.getIconsToLoad(urls).size());
		assertEquals(null, session.getMsgIconPath("a"));
	}

	/**
	 * The task blocks on the latch, so a second start while it runs returns false; once released
	 * and given 200 ms to end, start succeeds again.
	 */
	@Test
	public void countdownTaskDoesNotStartTwiceWhileRunning() throws Exception {
		CountDownLatch release = new CountDownLatch(1);
		CountdownTask task = new CountdownTask() {
			@Override
			public void run() {
				try {
					release.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		};
		assertTrue(task.start());
		assertFalse(task.start());
		release.countDown();
		Thread.sleep(200);
		assertTrue(task.start());
	}
}
