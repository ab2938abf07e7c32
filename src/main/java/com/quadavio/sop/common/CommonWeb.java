/*
 * Loads the url extra in a JavaScript-enabled WebView whose two clients are built around this
 * activity, and titles the screen through setTopTitle.
 */
package com.quadavio.sop.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.quadavio.sop.R;

/**
 * 通用网页: 额外参数 url 和 title; 没有 title 时显示网页自己的标题
 */
public class CommonWeb extends ThemeActivity {

    Context context;
    ProgressBar progressBar;
    WebView webView;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_web);
        context = this;
        progressBar = (ProgressBar) findViewById(R.id.pb_web);
        webView = (WebView) findViewById(R.id.web);
        title = getIntent().getStringExtra("title");
        setTopTitle();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CommonWebViewClient(this));
        webView.setWebChromeClient(new CommonWebChromeClient(this));
        String url = getIntent().getStringExtra("url");
        // A missing url extra loads the empty string instead of passing null.
        webView.loadUrl(url == null ? "" : url);
    }

    void setTopTitle() {
        // When called from onCreate no page has loaded yet; a null result shows as an empty title.
        String text = TextUtils.isEmpty(title) ? webView.getTitle() : title;
        setTopTitle(text == null ? "" : text);
    }
}
