/*
 * Lays out a header row, the scrollable view and a footer row from top to bottom. Once the inner
 * view can scroll no further up or down, onInterceptTouchEvent takes the drag and onTouchEvent
 * shows the matching row at half the finger's distance. Releasing past one row height calls
 * onPullDown or onPullUp through startRefresh. The busy flag then blocks all touches until
 * onRefreshComplete. Subclasses either make the view themselves or return null and get the first
 * child added later.
 */
package com.quadavio.sop.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable view between a refresh row and a load row. Pulling down while the view is at its
 * top refreshes; pulling up while it is at its bottom loads the next part. The view is made by
 * createRefreshableView, or, when that gives null, is the child added to it (from XML).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Either made in the constructor or taken from the first child added afterwards, as addView
     * decides.
     */
    protected T refreshableView;
    protected boolean pullDownEnabled = true, pullUpEnabled = true;
    private OnRefreshListener2<T> listener;
    private final TextView header, footer;
    private final int touchSlop, rowHeight;
    private float downY;
    /**
     * Half the finger's travel since the down event, in pixels.
     */
    private int pull; // > 0 pulling down, < 0 pulling up
    /**
     * busy is set from startRefresh until onRefreshComplete; built marks the end of the
     * constructor.
     */
    private boolean busy, built;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 50 dp, the pull distance needed to trigger either action.
        rowHeight = (int) (50 * getResources().getDisplayMetrics().density);
        header = row(context);
        footer = row(context);
        // The order header, view, footer is why an added child is put at index 1.
        addView(header);
        refreshableView = createRefreshableView(context, attrs);
        if (refreshableView != null) {
            // Zero height with weight 1 makes the view fill the height that the rows leave.
            addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        addView(footer);
        // Set last, so the constructor's own adds of the rows and the view pass through addView
        // unchanged.
        built = true;
    }

    private TextView row(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(0xFF666666);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        row.setVisibility(GONE);
        return row;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Once built, the first child added (from XML or code) becomes the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only the first child after construction is taken, and only when the subclass made no
        // view; later children are added as given.
        if (built && refreshableView == null) {
            @SuppressWarnings("unchecked")
            T view = (T) child;
            refreshableView = view;
            // The child goes between the header and the footer and fills the space left, whatever
            // index and size it came with.
            index = 1;
            params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        }
        super.addView(child, index, params);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * Ends a refresh or a load and hides its row.
     */
    public void onRefreshComplete() {
        busy = false;
        // Also resets the pull, so a pull the user let go too early clears both rows through this
        // same call.
        pull = 0;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    /**
     * Shows the refresh row (down) or the load row (up) and tells the listener.
     */
    protected void startRefresh(boolean down) {
        // A second start while one runs is ignored, so the listener is never called twice before
        // completion.
        if (busy) {
            return;
        }
        busy = true;
        TextView row = down ? header : footer;
        row.setText(down ? "正在刷新..." : "正在加载...");
        row.setVisibility(VISIBLE);
        if (down) {
            onPullDown();
        } else {
            onPullUp();
        }
    }

    protected void onPullDown() {
        if (listener != null) {
            listener.onPullDownToRefresh(this);
        }
    }

    protected void onPullUp() {
        if (listener != null) {
            listener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While busy, or with no view yet, every touch goes to the inner view.
        if (busy || refreshableView == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // The layout takes the drag once it passes the slop toward an enabled edge the view
            // cannot scroll past, such as dy 20 with a slop of 8 at the list's top.
            return (dy > touchSlop && pullDownEnabled && !refreshableView.canScrollVertically(-1))
                    || (dy < -touchSlop && pullUpEnabled && !refreshableView.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy) {
            // Touches are ignored until onRefreshComplete ends the running action.
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag of 320 px down gives a pull of 160; at density 3 the row height is 150,
                // so that is enough to refresh.
                pull = (int) (ev.getY() - downY) / 2;
                TextView row = pull > 0 ? header : footer;
                (pull > 0 ? footer : header).setVisibility(GONE);
                row.setVisibility(pull == 0 ? GONE : VISIBLE);
                row.setText(Math.abs(pull) >= rowHeight ? "松开刷新" : pull > 0 ? "下拉刷新" : "上拉加载");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a pull past one row height toward an enabled direction starts an action;
                // anything else resets both rows.
                if (Math.abs(pull) >= rowHeight && (pull > 0 ? pullDownEnabled : pullUpEnabled)) {
                    startRefresh(pull > 0);
                } else {
                    onRefreshComplete();
                }
                return true;
        }
        // Only reached by actions other than down, move, up and cancel.
        return super.onTouchEvent(ev);
    }
}
