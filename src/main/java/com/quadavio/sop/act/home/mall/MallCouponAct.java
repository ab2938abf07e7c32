/*
 * Lists discount coupons. When the activity is started with isUse true, it switches to the order
 * ticket endpoint and also keeps the caller's index extra. Both cases use the single fetch in
 * loadTickets, and onResponse parses the reply into a new adapter. Pull-to-refresh repeats the
 * fetch, and paging is turned off. Every row shares one click listener that the adapter owns.
 */
package com.quadavio.sop.act.home.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseViewHolderAdapter;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.common.ViewHolder;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.model.DiscountTicket;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.DateUtils;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class MallCouponAct extends ThemeActivity implements ResultListener, XListView.OnXListViewListener {
    /**
     * The default endpoint. onCreate replaces it when isUse is true, before the first load.
     */
    String ticketUrl = "buyer/ticket/show";
    XListView listView;
    boolean isUse;
    /**
     * Read from the "index" extra only when isUse is true, and stays 0 otherwise.
     */
    int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_coupon);

        Intent intent = getIntent();
        isUse = intent.getBooleanExtra("isUse", false);
        if (isUse) {
            ticketUrl = "buyer/order/ticket/getused";
            index = intent.getIntExtra("index", 0);
        }
        listView = (XListView) findViewById(R.id.lv_content);
        listView.setEmptyView(findViewById(R.id.empty));
        listView.setOnXListViewListener(this);
        // Paging is turned off. onLoadMore does nothing, and each reply replaces the whole list.
        listView.setPullLoadEnable(false);

        setTopTitle("优惠券");
        loadTickets();
    }

    void loadTickets() {
        // Sends no parameters. The reply comes back to onResponse with this endpoint as the
        // method.
        new ApiClient(this).request(ticketUrl, (RequestParams) null, this);
    }

    @Override
    public void onResponse(String method, String result) {
        BaseItem item = JsonUtil.parseObject(result, BaseItem.class);
        // A value of 1 is success. A value of 101 fails without a toast, and any other value shows
        // the server's error message.
        if (item.getIssuccess() == 1) {
            // The result part is serialized back to JSON so that it can be parsed as a typed
            // ticket list.
            String json = JsonUtil.toJson(item.getResult());
            switch (method) {
                case "buyer/order/ticket/getused":
                case "buyer/ticket/show":
                    ArrayList<DiscountTicket> tickets = JsonUtil.parseList(json, DiscountTicket.class);
                    // A new adapter is set on every reply instead of updating the old one, which
                    // is how a refresh replaces the list.
                    listView.setAdapter(new TicketAdapter(this, tickets));
                    // Both stop calls are made because this reply serves the first load and every
                    // refresh alike.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    break;
            }
        } else if (item.getIssuccess() != 101) {
            ToastUtil.showToast(this, item.getErr().getMsg());
        }
    }

    @Override
    public void onRefresh(XListView view) {
        loadTickets();
    }

    @Override
    public void onLoadMore(XListView view) {
        // no load more
    }

    class TicketAdapter extends BaseViewHolderAdapter<DiscountTicket> {

        /**
         * Created once per adapter and attached to the root view of every row in bindView.
         */
        View.OnClickListener clickListener = new CouponItemClickListener(this);
        List<DiscountTicket> tickets;
        MallCouponAct activity = MallCouponAct.this;

        public TicketAdapter(Activity a, List<DiscountTicket> items) {
            super(a, items, R.layout.mall_discount_list_item);
            tickets = items;
        }

        @Override
        public void bindView(ViewHolder holder, DiscountTicket item) {
            // The discount amount is shown with a yuan sign in front.
            holder.setText(R.id.disaccount, "￥" + item.getDisaccount());
            // validtime is formatted as a date and followed by the "expires" suffix.
            String time = DateUtils.formatDate(String.valueOf(item.getValidtime())) + "到期";
            holder.setText(R.id.validate_time, time);

            holder.setText(R.id.tvTitle, item.getTitle());
            holder.getRootView().setOnClickListener(clickListener);
        }
    }

}
