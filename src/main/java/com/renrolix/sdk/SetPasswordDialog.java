package com.renrolix.sdk;

import android.app.Activity;

/**
 * Shows the set-password page; PasswordSetCallback reports its answer.
 */
public class SetPasswordDialog extends SdkDialog {
	public SetPasswordDialog(Activity activity) {
		super(activity, "yx3x_sdk_account_find_psw_set_psw");
	}
}
