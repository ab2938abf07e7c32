/*
 * Starts OrderDetailBuyerAct for one order; it keeps the helper only to reach its activity.
 */
package com.quadavio.sop.act.home.mall;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.model.MallOrder;

/**
 * Opens the buyer order detail screen for the order captured at construction, passing its id as
 * "orderid".
 */
class OrderCardClickListener implements View.OnClickListener {
    final OrderActionHelper owner;
    final MallOrder order;

    OrderCardClickListener(OrderActionHelper helper, MallOrder mallOrder) {
        owner = helper;
        order = mallOrder;
    }

    @Override
    public void onClick(View v) {
        // The detail screen reads this with getLongExtra, so orderid must stay a long.
        Intent intent = new Intent(owner.activity, OrderDetailBuyerAct.class);
        intent.putExtra("orderid", order.orderid);
        owner.activity.startActivity(intent);
    }
}
