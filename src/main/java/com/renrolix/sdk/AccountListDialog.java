package com.renrolix.sdk;

import android.app.Activity;
import android.widget.ListView;

import com.renrolix.sdk.model.Yx3xUser;

import java.util.List;

/**
 * The saved accounts: a tap logs in with that account's token, its close button forgets it; the
 * button under them closes the list, without a cancelled login, and opens LoginDialog.
 */
public class AccountListDialog extends SdkDialog {
	public AccountListDialog(Activity activity) {
		super(activity, "yx3x_sdk_account_login_user");
		final List<Yx3xUser> users = SessionManager.getInstance().getSavedUsers();
		final AccountListAdapter adapter = new AccountListAdapter(activity, users);
		adapter.setCloseListener(v -> {
			Yx3xUser user = (Yx3xUser) v.getTag();
			users.remove(user);
			SessionManager.getInstance().saveAccountList(users);
			SessionManager.getInstance().clearLoginAccount(user.getAccount());
			adapter.notifyDataSetChanged();
		});
		ListView list = view("yx3x_sdk_login_list");
		list.setAdapter(adapter);
		list.setOnItemClickListener((parent, row, position, id) -> Yx3xSDK.loginByToken(this, users.get(position)));
		view("yx3x_sdk_main_page_btn_login").setOnClickListener(v -> {
			new LoginDialog(activity).show();
			dismiss();
		});
		setOnCancelListener(d -> Yx3xSDK.onLoginCancelled());
	}
}
