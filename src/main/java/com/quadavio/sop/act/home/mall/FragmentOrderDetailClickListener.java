/*
 * Opens OrderDetailBuyerAct from the helper's activity when a view is clicked, passing the id of
 * one order as the "orderid" extra.
 */
package com.quadavio.sop.act.home.mall;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.model.MallOrder;

class FragmentOrderDetailClickListener implements View.OnClickListener {
    final OrderActionHelper owner;
    final MallOrder order;

    FragmentOrderDetailClickListener(OrderActionHelper helper, MallOrder mallOrder) {
        owner = helper;
        order = mallOrder;
    }

    @Override
    public void onClick(View view) {
        // The order comes from construction, not from the clicked view, so the listener must be
        // rebuilt to point at another order.
        Intent intent = new Intent(owner.activity, OrderDetailBuyerAct.class);
        intent.putExtra("orderid", order.orderid);
        owner.activity.startActivity(intent);
    }
}
