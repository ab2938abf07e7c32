/*
 * Shows the intent's data string in a JavaScript-enabled WebView under the fixed title 详情.
 */
package com.quadavio.sop.common;

import android.os.Bundle;
import android.webkit.WebView;

import com.quadavio.sop.R;

/**
 * Opens a link of an order card that the card's own page does not load (one of another scheme
 * than http): the link comes as the intent's data and is shown here.
 */
public class CommonWebInteact extends ThemeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_web);
		setTopTitle("详情");
		WebView webView = (WebView) findViewById(R.id.web);
		webView.getSettings().setJavaScriptEnabled(true);
		// No WebViewClient is set, so links tapped in the page are handed to the system instead of
		// loading here.
		webView.loadUrl(getIntent().getDataString());
	}
}
