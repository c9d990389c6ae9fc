/*
 * Takes the real-name verification dialog through one request: a loading indicator on start, then
 * a parsed result or failure message once it is dismissed. Both handlers skip all work while the
 * dialog's context is null.
 */
package com.renrolix.sdk;

import com.renrolix.sdk.callback.Yx3xSDKCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证回调函数
 *
 */
class RealNameVerifyCallback implements Yx3xSDKCallback {
	final RealNameDialog dialog;

	RealNameVerifyCallback(RealNameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
		dialog.showLoading("正在提交信息...");
	}

	@Override
	public void onSuccess(JSONObject result) {
		if (dialog.context != null) {
			dialog.dismissLoading();
			try {
				// The "content" string holds a nested JSON object whose "result" 0 means verified;
				// any other value shows its "msg".
				JSONObject jo=new JSONObject(result.getString("content"));
				int r=jo.getInt("result");
				switch (r) {
					case 0:
						dialog.showMessage("实名认证成功");
						// Success alone closes the dialog; other results keep it open.
						dialog.cancel();
						break;
					default:
						dialog.showMessage(jo.getString("msg"));
						break;
				}
			} catch (JSONException e) {
				// Reached when "content", "result" or "msg" is missing or malformed.
				dialog.showMessage("数据解析失败，请联系示例工作室客服");
				LogUtil.error("实名认证出错:"+e.toString());
			}
		}
	}

	@Override
	public void onFailure(JSONObject result) {
		if (dialog.context != null) {
			dialog.dismissLoading();
			LogUtil.debug("实名认证失败:"+result.toString());
			try {
				// Without "msg" in the failure reply, the generic text in the catch is shown.
				String s = result.getString("msg");
				dialog.showMessage("实名认证失败, " + s);
			} catch (JSONException e) {
				dialog.showMessage("实名认证失败!");
				e.printStackTrace();
			}
		}
	}
}
