/*
 * Drives XListView, PullToRefreshGridView, SwipeToLoadLayout and TagCloudLayout in a plain
 * activity. Each widget is given an exact layout and fed synthetic drags or clicks. Every listener
 * callback appends a label to calls, so one equality check at the end proves which callbacks
 * fired, in what order, and that ignored gestures added nothing.
 */
package com.quadavio.sop.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.quadavio.sop.common.tagclound.TagCloudAdapter;
import com.quadavio.sop.common.tagclound.TagCloudLayout;
import com.quadavio.sop.widget.XListView;
import com.quadavio.sop.widget.pulltorefresh.PullToRefreshBase;
import com.quadavio.sop.widget.pulltorefresh.PullToRefreshGridView;
import com.quadavio.sop.widget.refresh.OnLoadMoreListener;
import com.quadavio.sop.widget.refresh.OnRefreshListener;
import com.quadavio.sop.widget.refresh.SwipeToLoadLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListWidgetTest {

    Activity activity;
    /**
     * Shared across each test's listeners; JUnit makes a new test instance per test, so it starts
     * empty.
     */
    final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    ArrayAdapter<String> rows() {
        // Three plain text rows give each list something to lay out and scroll.
        return new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c"));
    }

    /**
     * Without a measure and layout the views have zero size and the touch code has no heights to
     * work with. This fixes them at 480 by 800 at the origin.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Sends DOWN at fromY, four evenly spaced MOVE events and then UP at toY, all at x 100 with
     * one timestamp. For 10 to 400 the moves land at 107.5, 205, 302.5 and 400.
     */
    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void xListViewPullRefreshesAndFooterLoadsUntilNoMoreData() {
        XListView list = new XListView(activity, null);
        list.setAdapter(rows());
        list.setOnXListViewListener(new XListView.OnXListViewListener() {
            @Override
            public void onRefresh(XListView view) {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore(XListView view) {
                calls.add("more");
            }
        });
        activity.setContentView(list);
        layout(list);
        drag(list, 10, 400);
        list.stopRefresh();
        // The footer is the first child of the list's last child view.
        View footer = ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
        footer.performClick();
        footer.performClick(); // still loading: no second request
        list.stopLoadMore();
        // After setNoMoreData, the footer click below adds nothing.
        list.setNoMoreData();
        footer.performClick();
        assertEquals(Arrays.asList("refresh", "more"), calls);
        // setPullLoadEnable(true) makes the footer load again.
        list.setPullLoadEnable(true);
        footer.performClick();
        assertEquals(Arrays.asList("refresh", "more", "more"), calls);
    }

    @Test
    public void pullToRefreshGridPullsDownAndUp() {
        PullToRefreshGridView grid = new PullToRefreshGridView(activity, null);
        grid.getRefreshableView().setAdapter(rows());
        grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                calls.add("up");
            }
        });
        activity.setContentView(grid);
        layout(grid);
        // Dragging down from 100 to 500 fires onPullDownToRefresh.
        drag(grid, 100, 500);
        drag(grid, 500, 100); // busy until onRefreshComplete
        // Only after onRefreshComplete does the next upward drag fire onPullUpToRefresh.
        grid.onRefreshComplete();
        drag(grid, 500, 100);
        assertEquals(Arrays.asList("down", "up"), calls);
    }

    @Test
    public void swipeToLoadLayoutLoadsMoreOnlyWhenEnabled() {
        SwipeToLoadLayout swipe = new SwipeToLoadLayout(activity, null);
        ListView target = new ListView(activity);
        target.setAdapter(rows());
        swipe.addView(target);
        swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }
        });
        swipe.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        activity.setContentView(swipe);
        layout(swipe);
        // The layout hands out the ListView added above as its refreshable view.
        assertEquals(target, swipe.getRefreshableView());
        swipe.setLoadMoreEnabled(false);
        // With load-more off, this upward drag adds nothing; the same drag after enabling adds
        // "more".
        drag(swipe, 500, 100);
        swipe.setLoadMoreEnabled(true);
        drag(swipe, 500, 100);
        swipe.setLoadingMore(false);
        // Ending the load and calling setRefreshing(true) is expected to fire the refresh
        // listener.
        swipe.setRefreshing(true);
        assertEquals(Arrays.asList("more", "refresh"), calls);
    }

    @Test
    public void tagCloudTapSelectsOnlyTheTappedTagAndReportsIt() {
        TagCloudLayout cloud = new TagCloudLayout(activity, null);
        // Single selection means selecting one tag clears the others.
        cloud.setSingleSelected(true);
        cloud.setAdapter(new TagCloudAdapter(activity, Arrays.asList("全部", "上衣", "裤子")));
        cloud.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void onTagClick(int position) {
                calls.add("tag" + position);
            }
        });
        // Tag 0 is selected before layout, so the tap below must move the selection to tag 2.
        cloud.setItemSelected(0, true);
        activity.setContentView(cloud);
        layout(cloud);
        cloud.getChildAt(2).performClick();
        assertEquals(Arrays.asList("tag2"), calls);
        assertEquals(false, cloud.getChildAt(0).isSelected());
        assertEquals(true, cloud.getChildAt(2).isSelected());
        // The tags are laid out side by side, with tag 2 to the right of tag 1's right edge.
        assertEquals(true, cloud.getChildAt(2).getLeft() > cloud.getChildAt(1).getRight());
    }
}
