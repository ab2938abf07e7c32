/*
 * Shows a buyer's orders in five swipeable tabs backed by OrderListFragment pages, with a header
 * row, a sliding underline and per-state count badges. onCreate builds the pages and wires header
 * clicks and page changes to drive each other. It opens the tab given by the "index" intent extra
 * and requests counts from "buyer/order/count". EventBus events of type 2 or 7 request the counts
 * again, and onSuccess updates the badges and, for type 7, refreshes affected tabs. The last
 * parsed count is kept in stateCount so the next response can be compared with it.
 */
package com.quadavio.sop.act.home.mall;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.item.EventType;
import com.quadavio.sop.model.OrderStateCount;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;

import de.greenrobot.event.EventBus;

/**
 * 全部订单
 *
 */
public class MallOrderAct extends FragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ApiCallback {

    Activity activity;

    private LinearLayout rootLayout;
    private ViewPager pager;
    OrderStateCount stateCount;

    View lineScroll;

    /**
     * Five pages created once in onCreate; the adapter hands out these same instances, so
     * onSuccess can call refresh on them directly.
     */
    OrderListFragment[] fragments;
    private final String stateIdKey = "STATE_ID";

    private LinearLayout orderGroup;
    TextView[] countViews;
    /**
     * Starting tab from the intent extra, 0 when absent.
     */
    int selectedIndex;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        // Registered before the first count request and unregistered in onDestroy, so onEvent only
        // runs while the activity exists.
        EventBus.getDefault().register(this);
        rootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.mall_order_main, null);
        setContentView(rootLayout);

        fragments = new OrderListFragment[5];
        fragments[0] = new OrderListFragment();
        fragments[1] = new OrderListFragment();
        fragments[2] = new OrderListFragment();
        fragments[3] = new OrderListFragment();
        fragments[4] = new OrderListFragment();


        lineScroll = rootLayout.findViewById(R.id.line_scroll);

        rootLayout.findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        pager = (ViewPager) rootLayout.findViewById(R.id.pager);
        pager.setOffscreenPageLimit(3);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each tab is one fifth of the root width; e.g. width 1000, position 1,
                // offsetPixels 500 gives offset 100 and leftMargin 100 + 200 = 300, halfway
                // between tabs 1 and 2.
                int offset = positionOffsetPixels / 5;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineScroll.getLayoutParams();
                layoutParams.leftMargin = offset + (position * rootLayout.getWidth() / 5);
                lineScroll.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps header and pager in step on swipe; the header's onClick sets the page
                // already shown, which does not select it again.
                orderGroup.getChildAt(position).performClick();
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        OrderPagerAdapter adapter = new OrderPagerAdapter(fm);

        pager.setAdapter(adapter);
        // With five pages a limit of 5 keeps every created page attached rather than destroyed
        // when off screen.
        pager.setOffscreenPageLimit(5);

        // Must be set before setCurrentItem below, because selecting a nonzero page fires
        // onPageSelected, which reads orderGroup.
        orderGroup = (LinearLayout) rootLayout.findViewById(R.id.orderGroup);
        countViews = new TextView[5];
        // Each header is a ViewGroup whose second child is its badge; countViews has five slots,
        // so at most five headers fit.
        for(int i = 0; i<orderGroup.getChildCount(); i++) {
            ViewGroup group = (ViewGroup) orderGroup.getChildAt(i);
            countViews[i] = (TextView) group.getChildAt(1);
            group.setOnClickListener(this);
        }

        selectedIndex = getIntent().getIntExtra("index", 0);
        pager.setCurrentItem(selectedIndex);
        // A null tag means the response updates badges only and refreshes no list.
        loadOrderCount(null);
    }

    /**
     * Type 2 only reloads counts; type 7 carries a tab index, passed as the request's tag object,
     * which onSuccess reads back as obj to refresh that tab.
     */
    public void onEvent(EventType eventType) {
        switch (eventType.getType()) {

            case 2:
                loadOrderCount(null);
                break;

            case 7:
                int index = eventType.getParam();
                loadOrderCount(index);
                break;

            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void loadOrderCount(Object tag) {
        new AsyncApiClient(activity, tag).get("buyer/order/count", this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio0:
                pager.setCurrentItem(0);
                break;
            case R.id.radio1:
                pager.setCurrentItem(1);
                break;
            case R.id.radio2:
                pager.setCurrentItem(2);
                break;
            case R.id.radio3:
                pager.setCurrentItem(3);
                break;
            case R.id.radio4:
                pager.setCurrentItem(4);
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the badge's space so the header layout does not shift when
     * a count drops to zero.
     */
    void setCountText(TextView textView, int count) {
        if(count == 0) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.valueOf(count));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linOrder1:
                pager.setCurrentItem(0);
                break;
            case R.id.linOrder2:
                pager.setCurrentItem(1);
                break;
            case R.id.linOrder3:
                pager.setCurrentItem(2);
                break;
            case R.id.linOrder4:
                pager.setCurrentItem(3);
                break;
            case R.id.linOrder5:
                pager.setCurrentItem(4);
                break;
        }
    }

    private class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance and gives it its position under "index" so the page
            // knows which order state it lists.
            OrderListFragment f = fragments[position];
            // 把页面索引传给子页面
            Bundle b = new Bundle();
            b.putInt("index", position);
            f.setArguments(b);
            return f;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }

    @Override
    public void onSuccess(String tag, String response, Object obj) {
        LogUtil.logDebug("onHttpResponse", tag + response);
        // Only the order-count request is handled; other tags are logged and ignored.
        switch (tag) {
            case "buyer/order/count":
                OrderStateCount count = JsonUtil.parseObject(response, OrderStateCount.class);
                if(count != null) {
                    // Badges 1 to 4 are set from the response; badge 0 is not updated here.
                    setCountText(countViews[1], count.getWaitpaycount());
                    setCountText(countViews[2], count.getWaitsendcount());
                    setCountText(countViews[3], count.getWaitreceipcount());
                    setCountText(countViews[4], count.getAftersalecount());
                    if(obj != null) {
                        // A non-null obj is the tab index sent by a type-7 event; that tab always
                        // refreshes. E.g. index 2, previous waitpay 3 and now 2: tab 1 refreshes,
                        // tab 3 only if its count changed.
                        int index = (Integer) obj;
                        fragments[index].refresh();
                        // Other tabs reload only when their count changed since the previous
                        // response, so untouched lists keep their state. With no previous response
                        // (the first count failed) every other tab reloads.
                        if(index != 1 && (stateCount == null || count.getWaitpaycount() != stateCount.getWaitpaycount())) {
                            fragments[1].refresh();
                        }
                        if(index != 2 && (stateCount == null || count.getWaitsendcount() != stateCount.getWaitsendcount())) {
                            fragments[2].refresh();
                        }
                        if(index != 3 && (stateCount == null || count.getWaitreceipcount() != stateCount.getWaitreceipcount())) {
                            fragments[3].refresh();
                        }
                        // Tab 4 also refreshes unconditionally when the event came from tab 0,
                        // whatever the after-sale count.
                        if(index == 0 || (index != 4 && (stateCount == null || count.getAftersalecount() != stateCount.getAftersalecount()))) {
                            fragments[4].refresh();
                        }
                    }
                    // Only a successfully parsed count replaces the previous one, so a failed
                    // parse leaves the comparison base unchanged.
                    stateCount = count;
                }
                break;
        }
    }

    @Override
    public void onError(String tag, String message, Object obj) {
        // Failures are only logged; badges keep their last values and no tab refreshes.
        LogUtil.logObject(tag + message);
    }

}
