/*
 * Shows an HTML challenge page from the running transaction's response in a WebView, with
 * JavaScript and file access turned off and the window marked secure. onCreate loads the response
 * page. onStop sets pendingReload, so the next onResume loads the response's refresh HTML in place
 * of the current page. Each load goes through loadHtml, which wires cancel, sets up the WebView
 * and its client, loads the markup and binds this activity to the transaction.
 */
package com.alrovan.ipworks3ds.sdk.core;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.alrovan.ipworks3ds.sdk.R;

import nts.ChallengeActivity;
import nts.ChallengeResponse;
import nts.u308b;
import nts.RunningTransactionHolder;
import nts.WebChallengeClient;

/**
 * Challenge activity for Web (HTML) challenges.
 */
public class ClientWebChallengeListener extends ChallengeActivity {

	/**
	 * Cleared only after refresh HTML is loaded; if the refresh is empty, the flag stays set and
	 * the next resume checks again.
	 */
	public boolean pendingReload = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Prevent screenshots of the challenge screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		setContentView(R.layout.activity_nsoftwaresdk_html);

		ChallengeResponse challenge = RunningTransactionHolder.INSTANCE.transaction().response;
		// With no response, an empty page is loaded.
		loadHtml(challenge == null ? "" : challenge.html.page.decoded());
	}

	@Override
	public void onResume() {
		super.onResume();

		if (pendingReload) {
			ChallengeResponse challenge = RunningTransactionHolder.INSTANCE.transaction().response;
			String html = challenge == null ? "" : challenge.html.refresh.decoded();
			// An empty refresh keeps the page that is already shown.
			if (html != null && html.length() > 0) {
				((MyWebView)findViewById(R.id.htmlWebView)).stopLoading();
				loadHtml(html);
				pendingReload = false;
				return;
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		pendingReload = true;
	}

	/**
	 * Submits the entered data.
	 */
	public void submit(String responseData) {
		submit(responseData, this);
	}

	public final void loadHtml(String html) {
		String mimeType = u308b.ᤐ(0, 9, 76);
		String encoding = u308b.ᤐ(9, 5, 97);

		u308b.ᇁ(getWindow(), getIntent());

		wireCancel(this);

		MyWebView chrono = findViewById(R.id.htmlWebView);
		WebSettings webSettings = chrono.getSettings();
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setJavaScriptEnabled(false);

		// From HONEYCOMB up to API 18, three JavaScript interfaces are removed by name; newer
		// versions skip this step.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& Build.VERSION.SDK_INT < 19) {

			chrono.removeJavascriptInterface(u308b.ᤐ(14, 20, 97));
			chrono.removeJavascriptInterface(u308b.ᤐ(34, 13, 88));
			chrono.removeJavascriptInterface(u308b.ᤐ(47, 22, 42));
		}

		chrono.setWebViewClient(new WebChallengeClient(this));

		// The markup is loaded as data with an empty base URL and no history URL, using the MIME
		// type and encoding built above.
		chrono.loadDataWithBaseURL("", html, mimeType, encoding, null);
		// Binding happens after the load is started, on every call, including reloads.
		bind(this, RunningTransactionHolder.INSTANCE.transaction());
	}
}
