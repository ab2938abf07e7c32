/*
 * Lets PullToRefreshBase adopt its XML child as the swipe target. It exposes enable flags, start
 * and stop calls, and two single-method listeners in place of the base's two-method one. Both
 * directions share the base's busy state, so a refresh and a load can never run together, and
 * either stop call ends whichever one is running.
 */
package com.quadavio.sop.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quadavio.sop.widget.pulltorefresh.PullToRefreshBase;

/**
 * Wraps its one XML child (the swipe target): swiping down at the child's top refreshes, swiping
 * up at its bottom loads more.
 */
public class SwipeToLoadLayout extends PullToRefreshBase<View> {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        // Returning null makes the base adopt the first child added after construction as the
        // target.
        return null;
    }

    public void setRefreshEnabled(boolean enabled) {
        // When this is off the base neither takes a downward drag nor starts a refresh from one.
        pullDownEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        pullUpEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * true starts a refresh as a swipe would; false ends it.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Ignored while a refresh or a load is already running.
            startRefresh(true);
        } else {
            // This also ends a running load, since both share one completion call.
            onRefreshComplete();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            startRefresh(false);
        } else {
            onRefreshComplete();
        }
    }

    @Override
    protected void onPullDown() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    protected void onPullUp() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }
}
