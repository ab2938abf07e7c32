/*
 * Each child row slides left on a horizontal swipe to show its menu. onInterceptTouchEvent records
 * where the finger went down and which swipeable row it hit, then takes over the touch once the
 * move is mostly horizontal. onTouchEvent opens or closes that row when the finger lifts.
 * setAdapter hands this list to the adapter so it can build the rows. The menu is built once per
 * row when the row is made, and only one row is kept open at a time.
 */
package com.quadavio.sop.widget.expandablelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ExpandableListView whose child rows slide left under a finger to show a menu of buttons (made by
 * the MenuCreator); tapping one calls the OnMenuItemClickListener with the row and the button's
 * index, and closes the row.
 */
public class SwipeMenuExpandableListView extends ExpandableListView {

    public interface MenuCreator {
        void create(SwipeMenu menu);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int groupPosition, int childPosition, int index);
    }

    private MenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * The distance a finger must move before it counts as a swipe rather than a tap.
     */
    private final int touchSlop;
    private float downX, downY;
    /**
     * touched is the swipeable row under the current touch; opened is the one row whose menu is
     * showing.
     */
    private SwipeRow touched, opened;

    public SwipeMenuExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(MenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // Gives the adapter this list so it can create SwipeRow inner-class instances.
        if (adapter instanceof ExpandableAdapterBase) {
            ((ExpandableAdapterBase) adapter).list = this;
        }
        super.setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // Off any row, pointToPosition gives -1, so getChildAt gets an index out of range and
            // returns null, and touched becomes null.
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            // Group rows and rows without menu buttons are not swipe rows, so touches on them stay
            // ordinary list touches.
            touched = child instanceof SwipeRow && ((SwipeRow) child).swipeable ? (SwipeRow) child : null;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && touched != null) {
            float dx = ev.getX() - downX;
            // The list takes over only a move that is past the slop and more horizontal than
            // vertical, such as dx -20 and dy 5 with a slop of 8.
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touched != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop) {
                // Opening one row first closes another that is already open.
                if (opened != null && opened != touched) {
                    opened.setOpen(false);
                }
                // A swipe to the left opens the row and a swipe to the right closes it.
                touched.setOpen(dx < 0);
                touched = null;
                // The lift is consumed so the swipe does not also count as a click on the row.
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A child row: the adapter's view with the menu buttons behind its right edge.
     */
    class SwipeRow extends FrameLayout implements View.OnClickListener {
        /**
         * The adapter's own view, drawn above the menu and slid aside to uncover it.
         */
        final View content;
        final LinearLayout menuView;
        int groupPosition, childPosition;
        boolean swipeable;

        SwipeRow(View content) {
            super(SwipeMenuExpandableListView.this.getContext());
            this.content = content;
            menuView = new LinearLayout(getContext());
            // The creator runs again for every new row, so each row has its own copies of the
            // buttons.
            SwipeMenu menu = new SwipeMenu(getContext());
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.titles.size(); i++) {
                TextView button = new TextView(getContext());
                button.setText(menu.titles.get(i));
                button.setTextColor(0xFFFFFFFF);
                button.setGravity(Gravity.CENTER);
                button.setBackgroundColor(menu.colors.get(i));
                // The tag holds the button's index, which onClick reads back for the listener.
                button.setTag(i);
                button.setOnClickListener(this);
                menuView.addView(button, new LinearLayout.LayoutParams(menu.widths.get(i), LayoutParams.MATCH_PARENT));
            }
            menuView.setVisibility(GONE);
            // The menu sits at the right edge under the content, added first so the content covers
            // it.
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
            addView(content);
        }

        void bind(int groupPosition, int childPosition, boolean swipeable) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            // A row with no buttons is never swipeable, whatever the adapter says.
            this.swipeable = swipeable && menuView.getChildCount() > 0;
            setOpen(false);
        }

        void setOpen(boolean open) {
            menuView.setVisibility(open ? VISIBLE : GONE);
            // Measuring with unspecified size gives the buttons' total width, such as 160 for two
            // 80 px buttons.
            menuView.measure(0, 0);
            content.setTranslationX(open ? -menuView.getMeasuredWidth() : 0);
            // Opening makes this the open row; closing clears opened only if it pointed at this
            // row.
            opened = open ? this : opened == this ? null : opened;
        }

        @Override
        public void onClick(View v) {
            // The row closes before the listener runs.
            setOpen(false);
            if (menuItemClickListener != null) {
                menuItemClickListener.onMenuItemClick(groupPosition, childPosition, (Integer) v.getTag());
            }
        }
    }
}
