/*
 * One tab of the buyer order list. It pages orders from buyer/order/show with querytype set to the
 * tab index, fifteen at a time, keyed by the last order id. Pull-to-refresh and refresh() load
 * from id 0 and replace the list; load-more passes the last order's id and appends. Tabs other
 * than 2 and 3 use OrderActionHelper as the adapter, and its action replies reach reload() through
 * OrderReloadCallback.
 */
package com.quadavio.sop.act.home.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseViewHolderAdapter;
import com.quadavio.sop.item.EventType;
import com.quadavio.sop.model.MallOrder;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.widget.XListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 买家订单列表的一页：index 0 全部，1 待付款，2 待发货，3 待收货，4 售后
 */
public class OrderListFragment extends Fragment implements ApiCallback, XListView.OnXListViewListener {

    int index;
    XListView listView;
    ArrayList<MallOrder> orders = new ArrayList<MallOrder>();
    BaseViewHolderAdapter<MallOrder> adapter;
    OrderActionHelper helper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mall_order_list, container, false);
        // Requires arguments containing an int named index.
        index = getArguments().getInt("index");
        listView = (XListView) view.findViewById(R.id.lv_content);
        listView.setEmptyView(view.findViewById(R.id.empty));
        listView.setOnXListViewListener(this);
        // 待发货、待收货两页用各自的卡片，其余页的按钮按订单的操作列表显示
        if (index == 2) {
            adapter = new MallOrderAdapter(getActivity(), orders);
        } else if (index == 3) {
            adapter = new ReceivedOrderAdapter(getActivity(), orders);
        } else {
            // Here the helper is both the adapter and the holder of the refund-delivery state that
            // onActivityResult reads.
            adapter = helper = new OrderActionHelper(getActivity(), orders, this, new OrderReloadCallback(this));
        }
        listView.setAdapter(adapter);
        load(0);
        return view;
    }

    /** 重新加载本页 */
    public void refresh() {
        // listView is null until onCreateView runs, so a refresh before the view exists does
        // nothing.
        if (listView != null) {
            load(0);
        }
    }

    /** 操作成功后：重新取各页的数量，并刷新本页和数量变了的页 */
    public void reload() {
        // Does not reload this tab itself; the work is left to whatever subscribes to the
        // EventType(7, index) event.
        EventBus.getDefault().post(new EventType(7, index));
    }

    void load(long lastId) {
        JSONObject params = new JSONObject();
        params.put("querytype", index);
        params.put("lastid", lastId);
        params.put("count", 15);
        new AsyncApiClient(getActivity(), lastId).postJson("buyer/order/show", params.toJSONString(), this);
    }

    @Override
    public void onRefresh(XListView view) {
        load(0);
    }

    @Override
    public void onLoadMore(XListView view) {
        // The next page starts after the last loaded order id; with an empty list it falls back to
        // a first-page load.
        load(orders.isEmpty() ? 0 : orders.get(orders.size() - 1).orderid);
    }

    @Override
    public void onSuccess(String url, String response, Object tag) {
        ArrayList<MallOrder> list = JsonUtil.parseList(response, MallOrder.class);
        // load passes lastId to AsyncApiClient and the tag is read back as a Long; 0 marks a
        // first-page load, so the old rows are dropped.
        if ((Long) tag == 0) {
            orders.clear();
        }
        orders.addAll(list);
        adapter.notifyDataSetChanged();
        listView.stopRefresh();
        listView.stopLoadMore();
        // A full page of 15 keeps load-more on, and anything shorter turns it off. Example: a page
        // of 9 rows disables it.
        listView.setPullLoadEnable(list.size() >= 15);
    }

    @Override
    public void onError(String url, String message, Object tag) {
        // Stops both spinners so the list is not left in a loading state; the loaded orders stay
        // as they were.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /** 退货物流填好后（SellerExpressAct），提交给服务器 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4625 && resultCode == Activity.RESULT_OK) {
            helper.deliverRefund(helper.pendingOrderId, data);
        }
    }
}
