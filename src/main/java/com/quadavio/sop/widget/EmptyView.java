/*
 * Shows a spinner and a line of text in place of content. Each show call sets the text, the
 * spinner's visibility and the error flag together and makes the view visible; hide only hides it.
 * The flag holds until the next show call.
 */
package com.quadavio.sop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands in for content that is loading, failed or empty. After an error a tap on it calls the
 * retry listener.
 */
public class EmptyView extends LinearLayout implements View.OnClickListener {

    private final ProgressBar progress;
    private final TextView message;
    private OnClickListener retryListener;
    private boolean error;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setTextColor(0xFF666666);
        message.setGravity(Gravity.CENTER);
        addView(progress);
        addView(message);
        // Being clickable, the view also takes taps while loading or empty; onClick ignores those.
        setOnClickListener(this);
    }

    public void setOnRetryListener(OnClickListener listener) {
        retryListener = listener;
    }

    private void show(boolean loading, boolean error, String text) {
        // Every state change resets the flag, so a tap after showLoading or showEmpty does
        // nothing.
        this.error = error;
        setVisibility(VISIBLE);
        progress.setVisibility(loading ? VISIBLE : GONE);
        message.setText(text);
    }

    public void showLoading() {
        show(true, false, "正在加载...");
    }

    public void showError() {
        show(false, true, "加载失败，点击重试");
    }

    public void showEmpty() {
        show(false, false, "暂无数据");
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (error && retryListener != null) {
            retryListener.onClick(v);
        }
    }
}
