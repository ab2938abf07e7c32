/*
 * Paints the section row that owns the topmost visible rows over the top of the list, after the
 * normal children are drawn. Which view types are sections comes only from the adapter's
 * PinnedSectionListAdapter, found through any header wrapper; without one, nothing is pinned. The
 * pinned view comes from getView and is reused while its type stays the same. The next visible
 * section row pushes it up.
 */
package com.quadavio.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the section row of the topmost visible rows drawn at its top. The adapter
 * tells which view types are section rows through {@link PinnedSectionListAdapter}; the next section row pushes the
 * pinned one up.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Implemented by the adapter: isItemViewTypePinned(viewType) is true for the types that are section rows.
     */
    public interface PinnedSectionListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private boolean shadowVisible = true;
    private final Paint shadowPaint = new Paint();
    private View pinnedView;
    /**
     * Starts at ITEM_VIEW_TYPE_IGNORE, a negative type that no section can have, so the first draw
     * passes no view to reuse.
     */
    private int pinnedType = ITEM_VIEW_TYPE_IGNORE;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint.setColor(0x33000000);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    /**
     * ListView wraps the adapter in a HeaderViewListAdapter once headers or footers exist, so this
     * unwraps it first.
     */
    private PinnedSectionListAdapter sections() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    private boolean isSection(int position) {
        int type = getAdapter().getItemViewType(position);
        // Negative types are never sections.
        return type >= 0 && sections().isItemViewTypePinned(type);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sections() == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        int section = first;
        // Finds the closest section at or above the top row; for example, with sections at 0 and 5
        // and row 8 on top, row 5 is pinned.
        while (section >= 0 && !isSection(section)) {
            section--;
        }
        // Nothing to pin above the first section, or the section row itself sits at the top.
        if (section < 0 || (section == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        int type = getAdapter().getItemViewType(section);
        pinnedView = getAdapter().getView(section, type == pinnedType ? pinnedView : null, this);
        pinnedType = type;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = pinnedView.getMeasuredHeight();
        pinnedView.layout(0, 0, width, height);
        int offset = getPaddingTop();
        for (int i = 1; i < getChildCount(); i++) {
            if (first + i < getCount() && isSection(first + i)) {
                // Push-up: with height 40 and the next section's top at 25, offset becomes
                // min(paddingTop, -15), so the pinned row's bottom meets that row.
                offset = Math.min(offset, getChildAt(i).getTop() - height);
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        pinnedView.draw(canvas);
        if (shadowVisible) {
            canvas.drawRect(0, height, width, height + 4, shadowPaint);
        }
        canvas.restore();
    }
}
