/*
 * Runs the SDK inside a JVM test the way a game would drive it, with UserSystem as the entry point
 * and a local passport server answering. The test first points SdkConfig2.apiHost at that server
 * and then builds GameActivity, whose onCreate starts init and login. It then lets the main looper
 * and real time run in turns, and finally reports the dialog left on screen. GameActivity only
 * forwards lifecycle calls to VsgSDK and holds no state beyond its UserSystem.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.vsg3.com.vsgsdk.VsgSDK;

import com.renrolix.sdk.SdkConfig2;
import com.veltevio.jni.usersystem.implement.UserSystem;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import passport.PassportServer;

/**
 * Starts the game as its native engine would, under Robolectric: an activity standing for the
 * game gives UserSystem itself, calls initSDK and login, and forwards its lifecycle to VsgSDK.
 * The SDK talks to the server stand-in on 127.0.0.1. Prints what native receives
 * ("native <- ...") and which SDK dialog is showing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
	public static class GameActivity extends Activity {
		private final UserSystem userSystem = new UserSystem();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			userSystem.setActivity(this);
			userSystem.initSDK();
			userSystem.login();
		}

		@Override
		protected void onStart() {
			super.onStart();
			VsgSDK.getInstance().onStart(this);
		}

		@Override
		protected void onRestart() {
			super.onRestart();
			VsgSDK.getInstance().onRestart(this);
		}

		@Override
		protected void onResume() {
			super.onResume();
			VsgSDK.getInstance().onResume(this);
		}

		@Override
		protected void onPause() {
			// On the way down the SDK hook runs before super, the reverse of onStart, onRestart
			// and onResume.
			VsgSDK.getInstance().onPause(this);
			super.onPause();
		}

		@Override
		protected void onStop() {
			VsgSDK.getInstance().onStop(this);
			super.onStop();
		}

		@Override
		protected void onDestroy() {
			VsgSDK.getInstance().onDestroy(this);
			super.onDestroy();
		}

		@Override
		protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			VsgSDK.getInstance().onNewIntent(intent);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			VsgSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		}
	}

	@Test
	public void run() throws InterruptedException {
		PassportServer server = PassportServer.start();
		// Set before the activity is built because requests read apiHost when they are posted, not
		// when the SDK is initialised.
		SdkConfig2.apiHost = server.url();
		try {
			// setup() drives create, start and resume, so initSDK, login and the onStart and
			// onResume hooks all run inside this call.
			Robolectric.buildActivity(GameActivity.class).setup();
			for (int i = 0; i < 10; i++) {
				// Each round runs main-looper work due within 50 ms of simulated time, then sleeps
				// 50 ms of real time so background requests can answer; ten rounds give 500 ms of
				// each.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			// Only the most recent dialog is checked, so dialogs that opened and closed earlier
			// are not reported.
			Dialog dialog = ShadowDialog.getLatestDialog();
			System.out.println("SDK dialog showing: "
					+ (dialog != null && dialog.isShowing() ? dialog.getClass().getSimpleName() : "none"));
		} finally {
			// Stops the server even when building the activity or idling the looper throws.
			server.stop();
		}
	}
}
