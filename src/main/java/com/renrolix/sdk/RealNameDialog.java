/*
 * A real-name form that posts the trimmed name and ID number to the REAL_NAME path. The answer
 * goes to RealNameVerifyCallback, which is given the dialog itself.
 */
package com.renrolix.sdk;

import android.app.Activity;
import android.widget.EditText;

/**
 * Real-name check of the logged-in account: name and ID number.
 */
public class RealNameDialog extends SdkDialog {
	public RealNameDialog(Activity activity) {
		super(activity, "yx3x_sdk_account_real_name");
		final EditText name = view("yx3x_sdk_real_name_input_name");
		final EditText idCode = view("yx3x_sdk_real_name_input_id_code");
		// Each tap sends a new request, and the fields are not checked for being empty here.
		view("yx3x_sdk_real_name_btn_auth").setOnClickListener(v -> HttpRequest.postRequest(SdkConfig2.apiHost + SdkConstants.REAL_NAME,
				ApiParams.getRealNameParams(name.getText().toString().trim(), idCode.getText().toString().trim()),
				new RealNameVerifyCallback(this)));
	}
}
