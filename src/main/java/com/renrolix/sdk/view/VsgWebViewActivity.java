package com.renrolix.sdk.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrolix.sdk.ResourceUtils;
import com.renrolix.sdk.Yx3xSDK;

/**
 * Shows an SDK page (pay, user centre). The page ends by loading a vsgsdk:// link; leaving the
 * pay page without one is a failed payment.
 */
public class VsgWebViewActivity extends Activity {
	private boolean handled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getResourceId(this, "layout", "yx3x_sdk_2_activity_web_view"));
		WebView webView = findViewById(ResourceUtils.getResourceId(this, "id", "vsg_sdk_main_webview"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith("vsgsdk://")) {
					return false;
				}
				handled = true;
				Yx3xSDK.handleUri(Uri.parse(url));
				finish();
				return true;
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onDestroy() {
		if (!handled && "pay".equals(getIntent().getStringExtra("tag"))) {
			Yx3xSDK.onPayResult(-1);
		}
		super.onDestroy();
	}
}
