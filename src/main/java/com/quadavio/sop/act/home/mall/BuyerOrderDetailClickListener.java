/*
 * A click listener for one order that starts OrderDetailBuyerAct from the helper's activity.
 */
package com.quadavio.sop.act.home.mall;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.model.MallOrder;

/**
 * Opens the buyer order detail screen, passing this order's id under the "orderid" extra.
 */
class BuyerOrderDetailClickListener implements View.OnClickListener {
    /**
     * Only the helper's activity is used here, both as the Intent's context and to start the
     * screen.
     */
    final OrderActionHelper owner;
    final MallOrder order;

    BuyerOrderDetailClickListener(OrderActionHelper helper, MallOrder order) {
        owner = helper;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, OrderDetailBuyerAct.class);
        intent.putExtra("orderid", order.orderid);
        owner.activity.startActivity(intent);
    }
}
