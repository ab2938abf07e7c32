/*
 * Builds one equal-width text tab per page of a ViewPager's adapter and links the two both ways. A
 * tap on a tab sets the pager's page, and the pager's page-change callback recolours the tabs.
 * setViewPager must be called after the pager has its adapter, and it rebuilds every tab on each
 * call.
 */
package com.quadavio.sop.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs titled by a ViewPager's page titles: tapping a tab turns to its page and the
 * current page's tab is highlighted.
 */
public class WalletDetailTab extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager pager;

    public WalletDetailTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager, int initialPage) {
        pager = viewPager;
        removeAllViews();
        // The adapter must already be set: a null adapter here fails at getCount.
        PagerAdapter adapter = pager.getAdapter();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            // Zero width with weight 1 splits the row equally, so three pages give three tabs of a
            // third each.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // This replaces any other listener set on the pager the same way, so only this row hears
        // page changes.
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(initialPage);
        // Called directly so the first highlight is set even if setCurrentItem fires no callback,
        // using the page the pager really ended on.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        // Every child is assumed to be a tab TextView added above; any other child would fail this
        // cast.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? 0xFFFF9900 : 0xFF666666);
            tab.setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
