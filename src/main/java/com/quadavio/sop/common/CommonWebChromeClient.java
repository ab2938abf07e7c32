/*
 * Chrome client for a CommonWeb screen. It turns page JavaScript alerts into TipsDialog popups,
 * mirrors load progress on the owner's progressBar, and asks the owner to refresh its title when
 * the page reports one.
 */
package com.quadavio.sop.common;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.TipsDialog;

class CommonWebChromeClient extends WebChromeClient {

    CommonWebChromeClient(CommonWeb owner) {
        this.owner = owner;
    }

    final CommonWeb owner;
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        TipsDialog.showDialog(owner.context,message,"");
        // Confirming at once lets the page script go on without waiting for the dialog to close.
        result.confirm();
        LogUtil.logObject("Url : " + url);
		// Returning true tells WebView the alert was handled, so its own default dialog is not
		// shown.
		return true;
	}

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        LogUtil.logObject("NewProgress : " + newProgress);
        owner.progressBar.setProgress(newProgress);
        // Only 100 hides the bar; any lower value, such as 40, sets the bar to 40 and shows it.
        if (newProgress == 100) {
            owner.progressBar.setVisibility(View.GONE);
        } else {
            owner.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        LogUtil.logError("ANDROID_LAB", "TITLE=" + title);
        owner.setTopTitle();
    }
}
