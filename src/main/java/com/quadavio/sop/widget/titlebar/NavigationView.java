/*
 * Lays three text views over one another in a frame with at least 48 dp of height, each placed by
 * its own gravity. The left one says back and only acts once setClickLeftListener is called. The
 * right one stays hidden until setTextClickRight gives it a text and a listener.
 */
package com.quadavio.sop.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Title bar: a back button on the left, the title in the middle and an optional text button on
 * the right.
 */
public class NavigationView extends FrameLayout {

    private final TextView left, title, right;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        left = add(context, Gravity.LEFT | Gravity.CENTER_VERTICAL, "返回");
        title = add(context, Gravity.CENTER, null);
        // 18 sp makes the title larger than the side buttons.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        right = add(context, Gravity.RIGHT | Gravity.CENTER_VERTICAL, null);
        // Kept hidden until setTextClickRight shows it.
        right.setVisibility(GONE);
    }

    private TextView add(Context context, int gravity, String text) {
        TextView view = new TextView(context);
        // 12 dp on every side widens the area each button can be tapped in.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(0xFF333333);
        view.setText(text);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setTitleBar(String text) {
        title.setText(text);
    }

    public void setClickLeftListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setTextClickRight(String text, OnClickListener listener) {
        right.setText(text);
        right.setOnClickListener(listener);
        right.setVisibility(VISIBLE);
    }
}
