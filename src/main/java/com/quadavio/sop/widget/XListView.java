/*
 * Adds a header row to pull and a footer row to tap or reach by scrolling, both fixed to 50 dp.
 * Touch moves at the list's top grow the header; releasing it at full height calls onRefresh, and
 * stopRefresh collapses it again. Scrolling to the end or tapping the footer calls onLoadMore
 * once, until stopLoadMore or setNoMoreData clears the loading flag. refreshing, loadingMore and
 * noMoreData keep the two actions from overlapping and choose the texts shown.
 */
package com.quadavio.sop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-down refresh (a header row that grows while the list is pulled down at its
 * top) and load more (a footer row that loads when it is tapped or scrolled to).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    public interface OnXListViewListener {
        void onRefresh(XListView view);

        void onLoadMore(XListView view);
    }

    private OnXListViewListener listener;
    private final TextView headerText, footerText;
    /**
     * The full header height that must be passed to trigger a refresh, and the footer's fixed
     * height.
     */
    private final int rowHeight;
    private boolean pullRefreshEnable = true, pullLoadEnable = true;
    private boolean refreshing, loadingMore, noMoreData;
    /**
     * Raw screen y of the last touch event, so each move adds only the distance since the previous
     * one.
     */
    private float lastY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) (50 * getResources().getDisplayMetrics().density);
        headerText = new TextView(context);
        footerText = new TextView(context);
        // Passing false keeps the header and footer from being selectable or clickable as list
        // items.
        addHeaderView(wrap(headerText), null, false);
        addFooterView(wrap(footerText), null, false);
        footerText.setOnClickListener(this);
        // Starts with the header collapsed to zero height and the pull label set.
        setPull(0);
        updateFooter();
        // The list listens to its own scrolling, so setting another scroll listener on it would
        // replace this one and stop loading at the end.
        super.setOnScrollListener(this);
    }

    private View wrap(TextView text) {
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF666666);
        FrameLayout box = new FrameLayout(getContext());
        box.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, rowHeight));
        return box;
    }

    public void setOnXListViewListener(OnXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * Turning load more on also clears a "no more data" state left by the previous page.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        noMoreData = false;
        updateFooter();
    }

    /**
     * true shows the refresh row and asks the listener to refresh; false ends a refresh.
     */
    public void setRefreshing(boolean refresh) {
        if (!refresh) {
            stopRefresh();
        } else if (!refreshing) {
            // A second true during a refresh does nothing, so the listener is never asked to
            // refresh twice at once.
            refreshing = true;
            setPull(rowHeight);
            if (listener != null) {
                listener.onRefresh(this);
            }
        }
    }

    public void stopRefresh() {
        refreshing = false;
        setPull(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        updateFooter();
    }

    /**
     * The last page has come: the footer says so and load more stays off until re-enabled.
     */
    public void setNoMoreData() {
        noMoreData = true;
        loadingMore = false;
        updateFooter();
    }

    private void startLoadMore() {
        // Loads only with a listener, with load more on, while more data can come and while no
        // load or refresh is already running.
        if (listener != null && pullLoadEnable && !noMoreData && !loadingMore && !refreshing) {
            loadingMore = true;
            updateFooter();
            listener.onLoadMore(this);
        }
    }

    private void setPull(int height) {
        // A pull dragged back past zero stays at height zero.
        headerText.getLayoutParams().height = Math.max(0, height);
        // At density 3 the row is 150 px, so a header pulled to 150 or more shows the release
        // label and anything shorter shows the pull label.
        headerText.setText(refreshing ? "正在刷新..." : height >= rowHeight ? "松开刷新" : "下拉刷新");
        headerText.requestLayout();
    }

    private void updateFooter() {
        footerText.setVisibility(pullLoadEnable ? VISIBLE : GONE);
        footerText.setText(noMoreData ? "没有更多了" : loadingMore ? "正在加载..." : "点击加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int pulled = headerText.getLayoutParams().height;
                // The header follows the finger only while the first row is on screen and the
                // header is already open or the finger moves down, so an upward move just shrinks
                // an open header.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (pulled > 0 || dy > 0)) {
                    // The header grows by half the finger's distance: at density 3 a 300 px drag
                    // reaches the 150 px needed to refresh.
                    setPull(pulled + (int) (dy / 2));
                    // A move that resized the header is consumed so the list does not scroll at
                    // the same time.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) {
                    // Releasing at full height starts the refresh and keeps the header open; any
                    // shorter pull snaps it shut.
                    if (headerText.getLayoutParams().height >= rowHeight) {
                        setRefreshing(true);
                    } else {
                        setPull(0);
                    }
                }
                break;
        }
        // Every event that was not consumed above still goes to ListView for normal scrolling and
        // clicks.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        startLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a scroll the user made loads more, so a short page that fits the screen does not
        // load again by itself.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            // getCount includes the header and footer, so the last position being visible means
            // the footer row is on screen.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
