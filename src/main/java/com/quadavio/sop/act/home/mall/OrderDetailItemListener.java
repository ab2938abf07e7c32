/*
 * Starts OrderDetailBuyerAct from the helper's activity whenever an AdapterView item is clicked,
 * sending the stored order's id as "orderid".
 */
package com.quadavio.sop.act.home.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadavio.sop.model.MallOrder;

class OrderDetailItemListener implements AdapterView.OnItemClickListener {
    final OrderActionHelper owner;
    final MallOrder order;

    OrderDetailItemListener(OrderActionHelper helper, MallOrder mallOrder) {
        owner = helper;
        order = mallOrder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position and row id play no part, so every item leads to the order fixed at
        // construction.
        Intent intent = new Intent(owner.activity, OrderDetailBuyerAct.class);
        intent.putExtra("orderid", order.orderid);
        owner.activity.startActivity(intent);
    }
}
