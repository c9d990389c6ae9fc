/*
 * Handles the bind-account request for BindAccountDialog. It shows a loading indicator on start,
 * then parses the JSON string that HttpRequest stores under "content". A "result" of 0 saves the
 * account as bound and closes the dialog; any other value shows the server's msg. Both outcomes
 * return early once the dialog has no activity.
 */
package com.renrolix.sdk;

import com.renrolix.sdk.callback.Yx3xSDKCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BindAccountCallback implements Yx3xSDKCallback {
	String account;
	final BindAccountDialog owner;

	BindAccountCallback(BindAccountDialog owner, String account) {
		this.owner = owner;
		this.account = account;
	}

	public void onStart() {
		owner.showLoading("正在提交信息...");
	}

	public void onSuccess(JSONObject object) {
		// The response can arrive after the dialog's activity is gone; returning early avoids
		// touching UI that no longer exists.
		if (BindAccountDialog.getActivity(owner) == null) {
			return;
		}
		owner.hideLoading();
		try {
			String str = object.getString("content");
			LogUtil.debug("content:" + str);
			JSONObject content = new JSONObject(str);
			switch (content.getInt("result")) {
				case 0:
					// Store the account before closing so it is saved even if cancel() tears the
					// dialog down.
					AccountStore.getInstance().saveAccount(account, SdkConstants.ACCOUNT_BOUND);

					owner.showMessage("账号绑定成功");
					owner.cancel();
					break;
				default:
					owner.showMessage(content.getString("msg"));
					break;
			}
		} catch (JSONException e) {
			owner.showMessage("数据解析失败，请联系示例公司客服");
			LogUtil.debug("账号绑定出错:" + e.toString());
			e.printStackTrace();
		}
	}

	public void onFailure(JSONObject object) {
		if (BindAccountDialog.getActivity(owner) == null) {
			return;
		}
		owner.hideLoading();
		LogUtil.error("账号绑定失败:" + object.toString());
		try {
			String message = object.getString("msg");
			owner.showMessage("账号绑定失败, " + message);
		} catch (JSONException e) {
			owner.showMessage("账号绑定失败!");
			e.printStackTrace();
		}
	}
}
