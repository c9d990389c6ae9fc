package com.renrolix.sdk;

import android.app.Activity;
import android.widget.EditText;

/**
 * Binds the logged-in guest account to a name and password.
 */
public class BindAccountDialog extends SdkDialog {
	public BindAccountDialog(Activity activity) {
		super(activity, "yx3x_sdk_bind_account_user");
		final EditText user = view("yx3x_sdk_bind_account_u_input_user");
		final EditText pwd = view("yx3x_sdk_bind_account_u_input_psw");
		view("yx3x_sdk_bind_account_u_btn_bind_user").setOnClickListener(v -> {
			String account = user.getText().toString().trim();
			HttpRequest.postRequest(SdkConfig2.apiHost + SdkConstants.BIND_ACCOUNT,
					ApiParams.getBindParams(account, pwd.getText().toString()), new BindAccountCallback(this, account));
		});
	}

	/** Null once the dialog is gone. */
	static Activity getActivity(BindAccountDialog owner) {
		return owner.activity;
	}
}
