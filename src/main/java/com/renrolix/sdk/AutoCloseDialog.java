/*
 * Shows a message dialog whose confirm button counts down on the main looper and cancels the
 * dialog when the count runs out or the button is tapped. show posts the first tick a second
 * later, CountdownCallback decrements remainingSeconds and reposts each second, and
 * ConfirmListener removes the pending tick before cancelling so no tick fires afterwards.
 */
package com.renrolix.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrolix.sdk.service.Yx3xOpLog;

/**
 * A message whose confirm button counts down the seconds left and closes the dialog at the end.
 */
public class AutoCloseDialog extends SdkDialog {
	final Handler handler = new Handler(Looper.getMainLooper(), new CountdownCallback(this));
	int remainingSeconds;
	final Button confirmButton;

	public AutoCloseDialog(Activity activity, String message, int seconds) {
		super(activity, "yx3x_sdk_txt_dialog");
		remainingSeconds = seconds;
		((TextView) view("yx3x_sdk_txt_dialog_info")).setText(message);
		confirmButton = view("yx3x_sdk_txt_dialog_btn_ok");
		confirmButton.setText("确定(" + seconds + "s后自动关闭)");
		confirmButton.setOnClickListener(new ConfirmListener(this));
	}

	@Override
	public void show() {
		super.show();
		handler.sendEmptyMessageDelayed(0, 1000L);
	}

	static class ConfirmListener implements View.OnClickListener {
		final AutoCloseDialog owner;

		ConfirmListener(AutoCloseDialog dialog) {
			owner = dialog;
		}

		@Override
		public void onClick(View view) {
			owner.handler.removeMessages(0);
			Yx3xOpLog.getInstance().record(Yx3xOpLog.OPPosition_G.gbn);
			owner.cancel();
		}
	}

	static class CountdownCallback implements Handler.Callback {
		final AutoCloseDialog owner;

		CountdownCallback(AutoCloseDialog dialog) {
			owner = dialog;
		}

		/**
		 * With seconds 3, the ticks at 1 s and 2 s show 2 and 1, and the tick at 3 s cancels, so
		 * the dialog closes after as many seconds as the button first showed. A start value of 1
		 * or less cancels on the first tick.
		 */
		@Override
		public boolean handleMessage(Message message) {
			// 每秒更新一次按钮上的倒计时，到时关闭对话框
			if (owner.remainingSeconds > 1) {
				owner.remainingSeconds--;
				owner.confirmButton.setText("确定(" + owner.remainingSeconds + "s后自动关闭)");
				owner.handler.sendEmptyMessageDelayed(0, 1000L);
			} else {
				owner.cancel();
			}
			return true;
		}
	}
}
