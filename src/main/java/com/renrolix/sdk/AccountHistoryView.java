/*
 * Lists previously used accounts in a dialog, one inflated row per entry of the name-to-URL map,
 * and starts downloading every avatar at once. Each row's image view is tagged with its avatar
 * URL. The download's result goes to AvatarLoadCallback, which gets this view. The cached
 * URL-to-path map is loaded when the view is constructed.
 */
package com.renrolix.sdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The accounts used before, a row each with its avatar; AvatarLoadCallback sets the avatars once
 * FileDownloader has fetched them.
 */
public class AccountHistoryView extends SdkDialog {
	final Map<String, String> avatarPaths = FileCache.load();
	final LinearLayout accountList;

	/**
	 * @param avatarUrls account name to avatar URL
	 */
	public AccountHistoryView(Activity activity, Map<String, String> avatarUrls) {
		super(activity, "yx3x_sdk_account_history_account");
		accountList = view("yx3x_sdk_his_acc_layout");
		List<String> urls = new ArrayList<String>();
		// Rows follow the map's iteration order. Two accounts with the same URL add that URL twice
		// to the download list.
		for (Map.Entry<String, String> entry : avatarUrls.entrySet()) {
			View row = LayoutInflater.from(activity).inflate(ResourceUtils.getResourceId(activity, "layout", "yx3x_sdk_account_history_account_item"), accountList, false);
			((TextView) row.findViewById(ResourceUtils.getResourceId(activity, "id", "yx3x_sdk_his_acc_item_txt"))).setText(entry.getKey());
			row.findViewById(ResourceUtils.getResourceId(activity, "id", "yx3x_sdk_his_acc_item_img")).setTag(entry.getValue());
			accountList.addView(row);
			urls.add(entry.getValue());
		}
		// When storage is not mounted, getRootDir gives "", so the target becomes
		// "/{{packageName}}/avatar". The placeholder is left for FileDownloader to fill.
		new FileDownloader().download(urls, FileUtil.getRootDir() + "/{{packageName}}/avatar", new AvatarLoadCallback(this));
	}
}
