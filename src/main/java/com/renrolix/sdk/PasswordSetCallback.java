/*
 * Takes the set-password dialog through one request. onStart shows a loading indicator, and
 * onSuccess or onFailure dismiss it and report the outcome through the dialog. Both result
 * handlers do nothing while the dialog's context is null, and the indicator then stays up.
 */
package com.renrolix.sdk;

import com.renrolix.sdk.callback.Yx3xSDKCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置密码回调函数
 *
 */
class PasswordSetCallback implements Yx3xSDKCallback {
	final SetPasswordDialog dialog;

	PasswordSetCallback(SetPasswordDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
		dialog.showLoading("正在提交信息...");
	}

	@Override
	public void onSuccess(JSONObject object) {
		// 解析data
		if (dialog.context != null) {
			dialog.dismissLoading();
			JSONObject result = null;
			try {
				// The payload arrives as a JSON string under "content" and is parsed a second
				// time; result 0 means success, and any other code shows the server's "msg".
				result = new JSONObject(object.getString("content"));
				switch (result.getInt("result")) {
					case 0:
						dialog.showMessage("密码设置成功");
						// Only success closes the dialog; other codes leave it open with the
						// message.
						dialog.cancel();
						break;
					default:
						String s = result.getString("msg");
						dialog.showMessage(s);
						break;
				}
			} catch (JSONException e) {
				// Covers a missing or non-JSON "content" and missing "result" or "msg" keys.
				dialog.showMessage("数据解析失败，请联系示例工作室客服");
				LogUtil.error("设置密码出错:"+e.toString());
			}

		}
	}

	@Override
	public void onFailure(JSONObject result) {
		if (dialog.context != null) {
			dialog.dismissLoading();
			LogUtil.debug("设置密码失败:"+result.toString());
			try {
				// A failure reply without "msg" falls back to the generic text in the catch.
				String s = result.getString("msg");
				dialog.showMessage("设置密码失败, " + s);
			} catch (JSONException e) {
				dialog.showMessage("设置密码失败!");
				e.printStackTrace();
			}
		}

	}
}
