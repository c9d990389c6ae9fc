package com.renrolix.sdk;

import android.app.Activity;
import android.view.View;

/**
 * A panel that shows progress until UiResetCallback resets it; it can be closed only then.
 */
public class ProgressPanel extends SdkDialog {
	final View loadingView;
	final View statusView;
	final View pgr;
	final View et;
	final View iv_vr;

	public ProgressPanel(Activity activity) {
		super(activity, "yx3x_sdk_2_progress_dialog");
		setCancelable(false);
		pgr = root;
		loadingView = view("progressBar1");
		statusView = view("yx3x_sdk_progress_msg");
		et = view("tx_msg");
		iv_vr = view("imageView");
	}

	void onFinished() {
		setCancelable(true);
	}
}
