package com.renrolix.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.renrolix.sdk.model.Yx3xUser;

/**
 * Shows the saved login and logs in with its token after a short delay, unless the user
 * switches account first (AutoLoginDialog$1).
 */
public class AutoLoginDialog extends SdkDialog {
	final Handler handler = new Handler(Looper.getMainLooper(), new AutoLoginDialog$2(this));
	boolean cancelled;
	HttpRequest loginTask;
	private final Yx3xUser user;

	public AutoLoginDialog(Activity activity, Yx3xUser user) {
		super(activity, "yx3x_sdk_account_login_auto");
		this.user = user;
		setCancelable(false);
		((TextView) view("yx3x_sdk_auto_txt_account")).setText(user.getAccount());
		view("yx3x_sdk_auto_btn_switch").setOnClickListener(new AutoLoginDialog$1(this));
	}

	@Override
	public void show() {
		super.show();
		handler.sendEmptyMessageDelayed(0, 2000L);
	}

	void autoLogin() {
		loginTask = Yx3xSDK.loginByToken(this, user);
	}
}
