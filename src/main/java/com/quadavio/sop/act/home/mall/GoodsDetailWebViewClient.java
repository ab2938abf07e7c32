/*
 * Makes links followed inside the goods detail web view load in that same view; returning true
 * tells WebView the URL was handled here.
 */
package com.quadavio.sop.act.home.mall;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GoodsDetailWebViewClient extends WebViewClient {
	
	final MallGoodsDetailAct activity;
	
	GoodsDetailWebViewClient(MallGoodsDetailAct activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
