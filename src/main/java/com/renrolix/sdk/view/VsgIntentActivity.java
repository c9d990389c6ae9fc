package com.renrolix.sdk.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.renrolix.sdk.Yx3xSDK;

/**
 * Takes a vsgsdk:// link arriving as an intent, hands it to the SDK and finishes.
 */
public class VsgIntentActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		if (uri != null && "vsgsdk".equals(uri.getScheme())) {
			Yx3xSDK.handleUri(uri);
		}
		finish();
	}
}
