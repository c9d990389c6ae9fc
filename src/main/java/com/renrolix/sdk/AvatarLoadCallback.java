/*
 * Handles the reply to an avatar download. It merges the url-to-path pairs from "urls_to_path"
 * into the owner's avatarPaths map, saves that map through FileCache, then walks every row of the
 * owner's accountList. For each row it decodes the cached file whose URL matches the row image's
 * tag. It shares avatarPaths, context and accountList with AccountHistoryView, and expects each
 * row image to be tagged with its avatar URL first.
 */
package com.renrolix.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renrolix.sdk.callback.Yx3xSDKCallback;

import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AvatarLoadCallback implements Yx3xSDKCallback {
	final AccountHistoryView owner;

	AvatarLoadCallback(AccountHistoryView owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(JSONObject result) {
		LogUtil.debug("头像图片加载："+result.toString());
		try {
			// A missing "urls_to_path" key throws JSONException, which skips both saving and the
			// view refresh.
			JSONArray json = result.getJSONArray("urls_to_path");
			JSONObject jo = null;
			for (int i = 0; i < json.length(); i++) {
				jo = json.getJSONObject(i);
				// A repeated URL overwrites the earlier entry, so the last path wins.
				owner.avatarPaths.put(jo.getString("url"), jo.getString("path"));
			}

			// Saving comes before the context check, so the mappings are kept even when the view
			// has gone.
			FileCache.save(owner.avatarPaths);
			if (owner.context == null) {
				return;
			}

			for (int i = 0; i < owner.accountList.getChildCount(); i++) {
				View v = owner.accountList.getChildAt(i);
				ImageView imgv = (ImageView) v
						.findViewById(ResourceUtils.getResourceId(
								owner.context, "id",
								"yx3x_sdk_his_acc_item_img"));
				Bitmap bmp = null;
				// The tag is the lookup key; an untagged row or an unknown URL gives null and
				// keeps its current image.
				String p = owner.avatarPaths.get(imgv.getTag());
				if (!TextUtils.isEmpty(p)) {
					if (FileUtil.exists(p)) {
						try (FileInputStream in = new FileInputStream(p)) {
							bmp = BitmapFactory.decodeStream(in);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}

					// Only a successful decode replaces the image; a missing file, an IO error or
					// undecodable data leaves the row as it was.
					if (bmp != null) {
						imgv.setImageBitmap(bmp);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(JSONObject result) {
		LogUtil.debug("头像图片加载失败："+result.toString());
	}

	@Override
	public void onStart() {}
}
