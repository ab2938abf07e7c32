/*
 * Draws one dot per page of the attached ViewPager and redraws as pages change. setViewPager
 * registers this view as the pager's page-change listener and reads the current page, and
 * onPageSelected then updates it. With no pager or adapter, nothing is drawn.
 */
package com.quadavio.sop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private int current;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A radius of 4 dp in pixels; dots sit four radii apart, centre to centre.
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // setOnPageChangeListener replaces any listener the pager already had.
        pager.setOnPageChangeListener(this);
        current = pager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a height of two dot diameters, unless the parent's spec fixes or caps it.
        super.onMeasure(widthMeasureSpec, resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        float step = radius * 4;
        // Centres the row: with 3 pages, radius 8 and width 300, the step is 32 and the first dot
        // sits at (300 - 64) / 2 = 118.
        float x = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xFFFFFFFF : 0x88888888);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
