/*
 * Seller order screen with three top tabs. Each tab is backed by a fragment that is created on
 * first selection and after that is only hidden or shown. The intent's TAB_INDEX picks the radio
 * button checked in onCreate, which fires onCheckedChanged to build the first fragment.
 * SUB_TAB_INDEX is stored and passed to the all-orders tab fragment when it is created.
 * onCheckedChanged also slides the indicator line from the previous tab to the new one and records
 * the new index. loadOrders posts a 15-row page request whose reply goes to the callback passed
 * in, and refreshes the all-orders counts.
 */
package com.quadavio.sop.act.home.seller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.LogUtil;

/**
 * 卖家订单列表
 */
public class SellerOrderAct extends FragmentActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, ApiCallback {

    private RadioGroup tabGroup;
    private View indicatorLine;
    private SellerOrderListFragment waitSendFragment;
    private SellerOrderListFragment afterSaleFragment;
    private SellerOrderTabFragment allOrdersFragment;
    private Fragment currentFragment = null;
    /**
     * Index of the currently selected top tab. moveIndicator uses it as the animation's start, so
     * it must be updated only after that call.
     */
    private int tabIndex;
    /**
     * Sub-tab for the all-orders fragment. It is read only once, when that fragment is first
     * created.
     */
    private int subTabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_order_main);
        findViewById(R.id.top_left).setOnClickListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        tabGroup.setOnCheckedChangeListener(this);
        indicatorLine = findViewById(R.id.line_scroll);

        // 显示订单列表 Fragment
        Intent intent = getIntent();
        tabIndex = intent.getIntExtra("TAB_INDEX", 0);
        subTabIndex = intent.getIntExtra("SUB_TAB_INDEX", 0);
        // getChildAt relies on the group's children being the radio buttons in tab order. Checking
        // one fires onCheckedChanged, which adds the first fragment. With the default index 0, the
        // indicator moves from 0 to 0, so there is no visible slide.
        RadioButton radioButton = (RadioButton) tabGroup.getChildAt(tabIndex);
        radioButton.setChecked(true);
    }

    @SuppressLint("Recycle")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment = null;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.radio0: {
                // Each fragment is added to the container only once. The stored reference stops
                // later switches from adding a duplicate, so the fragment keeps its state while
                // hidden.
                if (allOrdersFragment == null) {
                    allOrdersFragment = new SellerOrderTabFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", subTabIndex);
                    allOrdersFragment.setArguments(bundle);
                    ft.add(R.id.lin_fragment, allOrdersFragment);
                }
                fragment = allOrdersFragment;
                moveIndicator(tabIndex, 0);
                tabIndex = 0;
                break;
            }
            case R.id.radio1: {
                if (waitSendFragment == null) {
                    waitSendFragment = new SellerOrderListFragment();
                    Bundle bundle = new Bundle();
                    // The wait-send and after-sale lists share the fragment class and querytype 1.
                    // They differ only in totalquerytype: 2 here, 3 below.
                    bundle.putInt("totalquerytype", 2);
                    bundle.putInt("querytype", 1);
                    waitSendFragment.setArguments(bundle);
                    ft.add(R.id.lin_fragment, waitSendFragment);
                }
                fragment = waitSendFragment;
                moveIndicator(tabIndex, 1);
                tabIndex = 1;
                break;
            }
            case R.id.radio2: {
                if (afterSaleFragment == null) {
                    afterSaleFragment = new SellerOrderListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("totalquerytype", 3);
                    bundle.putInt("querytype", 1);
                    afterSaleFragment.setArguments(bundle);
                    ft.add(R.id.lin_fragment, afterSaleFragment);
                }
                fragment = afterSaleFragment;
                moveIndicator(tabIndex, 2);
                tabIndex = 2;
                break;
            }
        }
        // Hides the outgoing fragment before showing the chosen one in the same transaction. On
        // the first call there is no fragment to hide.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        ft.show(fragment);
        // Remembered so the next tab switch can pass the outgoing fragment to ft.hide.
        currentFragment = fragment;
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left: {
                finish();
                break;
            }
        }
    }

    /**
     * 滑动底部动画线
     */
    private void moveIndicator(int startIndex, int endIndex) {
        int w = getResources().getDisplayMetrics().widthPixels;
        // The line moves in steps of one tab width. At 1080 px wide with 3 tabs, each step is 360
        // px, so moving from tab 0 to tab 2 animates x from 0 to 720 over 200 ms. fillAfter leaves
        // the line drawn at the end position.
        int lineWidth = w / tabGroup.getChildCount();
        int start = lineWidth * startIndex;
        int end = lineWidth * endIndex;

        TranslateAnimation translateAnimation = new TranslateAnimation(start, end, 0, 0);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(200);
        indicatorLine.startAnimation(translateAnimation);
    }

    /**
     * 请求卖家订单列表，每次 15 条，从 lastId 之后开始
     */
    public void loadOrders(int totalquerytype, int querytype, long lastId,
                           ApiCallback seller) {
        LogUtil.logError("LogUtil", "totalquerytype--:" + totalquerytype + "--  querytype---:" + querytype + "--  lastid--:" + lastId);
        JSONObject params = new JSONObject();
        // lastId is the paging cursor and is also given to the client as its second constructor
        // argument. count 15 fixes the page size.
        params.put("lastid", lastId);
        params.put("count", 15);
        params.put("totalquerytype", totalquerytype);
        params.put("querytype", querytype);
        // The reply goes to the passed-in callback rather than to this activity.
        new AsyncApiClient(this, lastId).postJson("/seller/order/show", params.toJSONString(), seller);
        // Each page request also asks the all-orders fragment, if it already exists, to reload its
        // counts so the tab figures follow the list.
        if (allOrdersFragment != null) {
            allOrdersFragment.loadCounts(null);// 刷新 统计数据
        }
    }

    @Override
    public void onSuccess(String method, String json, Object statusTag) {
    }

    @Override
    public void onError(String method, String json, Object statusTag) {

    }

}
