/*
 * Shows the saved account and, two seconds after show, logs in with its token through
 * Yx3xSDK.loginByToken, keeping the returned request in loginTask. The back key can't cancel the
 * dialog. The switch button sets cancelled, drops the pending tick, cancels any running login and
 * clears the login state. It then opens the account list when accounts are saved, otherwise
 * LoginDialog. The callback logs in only while cancelled is unset.
 */
package com.renrolix.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renrolix.sdk.model.Yx3xUser;
import com.renrolix.sdk.service.Yx3xOpLog;

/**
 * Shows the saved login and logs in with its token after a short delay, unless the user
 * switches account first (SwitchAccountListener).
 */
public class AutoLoginDialog extends SdkDialog {
	final Handler handler = new Handler(Looper.getMainLooper(), new AutoLoginCallback(this));
	boolean cancelled;
	HttpRequest loginTask;
	private final Yx3xUser user;

	public AutoLoginDialog(Activity activity, Yx3xUser user) {
		super(activity, "yx3x_sdk_account_login_auto");
		this.user = user;
		setCancelable(false);
		((TextView) view("yx3x_sdk_auto_txt_account")).setText(user.getAccount());
		view("yx3x_sdk_auto_btn_switch").setOnClickListener(new SwitchAccountListener(this));
	}

	@Override
	public void show() {
		super.show();
		handler.sendEmptyMessageDelayed(0, 2000L);
	}

	void autoLogin() {
		loginTask = Yx3xSDK.loginByToken(this, user);
	}

	static class SwitchAccountListener implements View.OnClickListener {
		final AutoLoginDialog owner;

		SwitchAccountListener(AutoLoginDialog dialog) {
			owner = dialog;
		}

		@Override
		public void onClick(View view) {
			owner.cancelled = true;
			owner.handler.removeMessages(0);
			// loginTask is still null when the switch comes before the two-second tick.
			if (owner.loginTask != null) {
				owner.loginTask.cancel();
				owner.loginTask = null;
			}
			Yx3xOpLog.getInstance().record(Yx3xOpLog.OPPosition_G.gbc);
			Yx3xSDK.clearLoginState();
			if (SessionManager.getInstance().hasSavedAccounts()) {
				new AccountListDialog(owner.activity).show();
			} else {
				new LoginDialog(owner.activity).show();
			}
			// The next dialog is built from owner.activity before this call, because cancel
			// reaches SdkDialog.dismiss, which sets activity to null.
			owner.cancel();
		}
	}

	static class AutoLoginCallback implements Handler.Callback {
		final AutoLoginDialog owner;

		AutoLoginCallback(AutoLoginDialog dialog) {
			owner = dialog;
		}

		@Override
		public boolean handleMessage(Message message) {
			if (!owner.cancelled) {
				owner.autoLogin();
			}
			return true;
		}
	}
}
