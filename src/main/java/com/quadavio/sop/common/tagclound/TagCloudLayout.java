/*
 * Builds its children from an adapter in setAdapter and places them by a flow rule that onMeasure
 * and onLayout both apply. A line fills left to right, and the next one starts when a child would
 * overflow. The spacing values come from a TagCloudConfiguration read from the XML attributes.
 */
package com.quadavio.sop.common.tagclound;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its adapter's tags out left to right, wrapping to a new line when a row is full. With
 * single selection on, a tapped tag becomes the only selected one.
 */
public class TagCloudLayout extends ViewGroup {

    public interface TagItemClickListener {
        void onTagClick(int position);
    }

    boolean selectable;
    TagItemClickListener tagClickListener;
    private final TagCloudConfiguration configuration;

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        configuration = new TagCloudConfiguration(context, attrs);
    }

    public void setSingleSelected(boolean singleSelected) {
        selectable = singleSelected;
    }

    public void setItemClickListener(TagItemClickListener listener) {
        tagClickListener = listener;
    }

    public void setAdapter(TagCloudAdapter adapter) {
        // Drops the old tags first, then asks the adapter for every view without a recycled one;
        // each click listener captures its index when created, so call this again after the data
        // changes.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(i, null, this);
            tag.setOnClickListener(new TagClickListener(this, i));
            addView(tag);
        }
    }

    public void setItemSelected(int position, boolean selected) {
        if (position >= 0 && position < getChildCount()) {
            getChildAt(position).setSelected(selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED spec the size may be 0, making the width negative, so every tag
        // after the first goes on its own line.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check puts a tag on its line even when it alone is wider than the space.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + configuration.getLineSpacing();
                lineHeight = 0;
            }
            // Example: width 300, spacing 10, tags 120 wide: x goes 0, then 130, then 260 + 120 >
            // 300 wraps the third tag.
            x += child.getMeasuredWidth() + configuration.getSpacing();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Must repeat onMeasure's rule step for step, or tags would land outside the measured
        // height.
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + configuration.getLineSpacing();
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + configuration.getSpacing();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
