/*
 * Shows the web page whose address arrives in the "url" extra, with JavaScript enabled. A progress
 * dialog opened in onCreate stays up until myWebViewClient reports that the page has finished. The
 * WebView's history is saved and restored along with the activity's instance state.
 */
package com.selbetia.keralapscpro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Web extends Activity {
	WebView webView1;
	private myWebViewClient mWebViewClient;
	ProgressDialog mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		Intent i;

		i = getIntent();

		webView1 = (WebView) findViewById(R.id.webView1);
		mWebViewClient = new myWebViewClient();
		webView1.setWebViewClient(mWebViewClient);
		mProgress = ProgressDialog.show(Web.this, "Loading",
				"Please wait for a moment...");

		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.loadUrl(i.getStringExtra("url"));

	}

	/**
	 * Because a client is set, links clicked in the page load inside this WebView; the override
	 * keeps the default behaviour.
	 */
	class myWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		/** called when web view finished loading the URL */
		public void onPageFinished(WebView view, String url) {
			// onPageFinished can fire more than once, for example for redirects or later link
			// loads, so dismiss only runs while the dialog is still up.
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}

		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the WebView's back/forward list so a recreated activity can return to the same
		// page.
		webView1.saveState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		webView1.restoreState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// A page still loading leaves the dialog showing; it goes with the activity.
		mProgress.dismiss();
		super.onDestroy();
	}
}
