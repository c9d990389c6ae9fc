package com.renrolix.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of the SDK's dialogs: shows the layout of that name and gives loading and messages.
 * context and activity are null once the dialog is gone, so late answers leave it alone.
 */
class SdkDialog extends Dialog {
	Activity activity;
	Context context;
	final View root;
	private ProgressDialog loading;

	SdkDialog(Activity activity, String layout) {
		super(activity, ResourceUtils.getResourceId(activity, "style", "yx3x_sdk_2_dialog"));
		this.activity = activity;
		this.context = activity;
		root = LayoutInflater.from(activity).inflate(ResourceUtils.getResourceId(activity, "layout", layout), null);
		setContentView(root);
	}

	@SuppressWarnings("unchecked")
	<T extends View> T view(String id) {
		return (T) root.findViewById(ResourceUtils.getResourceId(activity, "id", id));
	}

	void showLoading(String message) {
		dismissLoading();
		loading = ProgressDialog.show(activity, null, message);
	}

	void dismissLoading() {
		if (loading != null) {
			loading.dismiss();
			loading = null;
		}
	}

	void hideLoading() {
		dismissLoading();
	}

	void showMessage(String message) {
		ToastUtil.showToast(activity, message);
	}

	@Override
	public void dismiss() {
		dismissLoading();
		super.dismiss();
		context = null;
		activity = null;
	}
}
