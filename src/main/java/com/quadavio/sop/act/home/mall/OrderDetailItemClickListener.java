/*
 * Item-click handler that opens the buyer order-detail screen for the one order this listener was
 * built with.
 */
package com.quadavio.sop.act.home.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadavio.sop.model.MallOrder;

class OrderDetailItemClickListener implements AdapterView.OnItemClickListener {
    final OrderActionHelper owner;
    final MallOrder order;

    OrderDetailItemClickListener(OrderActionHelper helper, MallOrder order) {
        owner = helper;
        this.order = order;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position and id are ignored, so every item in the list opens the same
        // order's detail.
        Intent intent = new Intent(owner.activity, OrderDetailBuyerAct.class);
        intent.putExtra("orderid", order.orderid);
        owner.activity.startActivity(intent);
    }
}
