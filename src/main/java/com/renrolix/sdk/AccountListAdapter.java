/*
 * Supplies a list widget with saved Yx3xUser accounts. Each row is inflated from a layout looked
 * up by name through ResourceUtils, and shows the account text next to a close button. The list
 * passed in becomes an empty list when it is null. The close listener receives the clicked button,
 * whose tag holds that row's Yx3xUser, so it can tell which account to act on.
 */
package com.renrolix.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renrolix.sdk.model.Yx3xUser;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends BaseAdapter {
	private Context context;
	private List<Yx3xUser> accounts = new ArrayList<Yx3xUser>();
	/**
	 * Attached only when a row is first inflated, so it must be set before the list is shown;
	 * recycled rows keep the listener they got then.
	 */
	private View.OnClickListener closeListener;

	public AccountListAdapter(Context context, List<Yx3xUser> accounts) {
		this.context = context;
		setAccounts(accounts);
	}

	public void setCloseListener(View.OnClickListener listener) {
		this.closeListener = listener;
	}

	public void setAccounts(List<Yx3xUser> accounts) {
		// Keeps a reference to the caller's list; null becomes an empty list so later calls need
		// no null checks.
		this.accounts = null == accounts ? new ArrayList<Yx3xUser>() : accounts;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position gives null instead of throwing, and getView then tags the
		// button with a blank user.
		if (position >= accounts.size()) {
			return null;
		}
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			int resourceID = ResourceUtils.getResourceId(context, "layout", "yx3x_sdk_account_login_item");
			convertView = LayoutInflater.from(context).inflate(resourceID, null);
			
			resourceID = ResourceUtils.getResourceId(context, "id", "yx3x_sdk_login_item_txt_account");
			viewHolder.accountText = (TextView)convertView.findViewById(resourceID);
			
			resourceID = ResourceUtils.getResourceId(context, "id", "yx3x_sdk_login_item_btn_close");
			viewHolder.closeButton  = (ImageButton)convertView.findViewById(resourceID);
			viewHolder.closeButton.setOnClickListener(closeListener);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		Yx3xUser accountModel = (Yx3xUser)getItem(position);
		if (accountModel != null) {
			viewHolder.accountText.setText(accountModel.getAccount());
			viewHolder.closeButton.setTag(accountModel);
		} else {
			Yx3xUser model = new Yx3xUser();
			viewHolder.closeButton.setTag(model);
		}

		return convertView;
	}

	class ViewHolder {
		TextView accountText;
		ImageButton closeButton;

		private ViewHolder() {
		}
	}
}
