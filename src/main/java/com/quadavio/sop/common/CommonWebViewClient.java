/*
 * Web view client for CommonWeb that hides the owner's progress bar when a page finishes and keeps
 * link navigation inside the same WebView.
 */
package com.quadavio.sop.common;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommonWebViewClient extends WebViewClient {
    CommonWebViewClient(CommonWeb owner) {
        this.owner = owner;
    }

	final CommonWeb owner;
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		owner.progressBar.setVisibility(View.GONE);
	}
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself rather than passing it to another
        // app.
        return false;
    }
}
