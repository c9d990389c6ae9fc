/*
 * A login form whose two buttons both post through Yx3xSDK.postLogin. The account button sends the
 * trimmed name and the untrimmed password. The guest button sends an empty name, a null password
 * and an empty token.
 */
package com.renrolix.sdk;

import android.app.Activity;
import android.widget.EditText;

/**
 * Account and password login; the guest button registers a new account in one step.
 */
public class LoginDialog extends SdkDialog {
	public LoginDialog(Activity activity) {
		super(activity, "yx3x_sdk_account_login");
		final EditText user = view("yx3x_sdk_login_input_user");
		final EditText pwd = view("yx3x_sdk_login_input_psw");
		view("yx3x_sdk_login_btn_login_user").setOnClickListener(v -> Yx3xSDK.postLogin(this,
				ApiParams.getRegisterAndLoginParams(user.getText().toString().trim(), pwd.getText().toString(), "")));
		view("yx3x_sdk_login_guest").setOnClickListener(v -> Yx3xSDK.postLogin(this, ApiParams.getRegisterAndLoginParams("", null, "")));
		// Backing out of the form counts as a cancelled login for the game.
		setOnCancelListener(d -> Yx3xSDK.onLoginCancelled());
	}
}
