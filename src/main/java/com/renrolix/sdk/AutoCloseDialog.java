package com.renrolix.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

/**
 * A message whose confirm button counts down the seconds left and closes the dialog at the end.
 */
public class AutoCloseDialog extends SdkDialog {
	final Handler handler = new Handler(Looper.getMainLooper(), new AutoCloseDialog$2(this));
	int remainingSeconds;
	final Button confirmButton;

	public AutoCloseDialog(Activity activity, String message, int seconds) {
		super(activity, "yx3x_sdk_txt_dialog");
		remainingSeconds = seconds;
		((TextView) view("yx3x_sdk_txt_dialog_info")).setText(message);
		confirmButton = view("yx3x_sdk_txt_dialog_btn_ok");
		confirmButton.setText("确定(" + seconds + "s后自动关闭)");
		confirmButton.setOnClickListener(new AutoCloseDialog$1(this));
	}

	@Override
	public void show() {
		super.show();
		handler.sendEmptyMessageDelayed(0, 1000L);
	}
}
