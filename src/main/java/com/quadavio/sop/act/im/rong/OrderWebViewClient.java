/*
 * Routes link taps inside order bubbles. Http and https URLs load in the WebView itself, and any
 * other scheme is sent as Intent data to CommonWebInteact through the owner's hostContext.
 */
package com.quadavio.sop.act.im.rong;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadavio.sop.common.CommonWebInteact;

class OrderWebViewClient extends WebViewClient {
    final OrderMessageProvider owner;
    
    OrderWebViewClient(OrderMessageProvider owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean hasDone = false;
        if (url.startsWith("http:") || url.startsWith("https:")) {
            // http(s) links load inside the WebView itself
        } else {
            // other schemes are handed to CommonWebInteact
            Intent i = new Intent(owner.hostContext, CommonWebInteact.class);
            i.setData(Uri.parse(url));
            owner.hostContext.startActivity(i);
            hasDone = true;
        }
        return hasDone;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }
}
