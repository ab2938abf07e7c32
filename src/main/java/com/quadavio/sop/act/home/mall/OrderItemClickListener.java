/*
 * Opens OrderDetailBuyerAct for the enclosing order when any goods row in that order's nested list
 * is tapped. The tapped position and id are ignored, so every goods row leads to the same order.
 */
package com.quadavio.sop.act.home.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadavio.sop.model.MallOrder;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final MallOrderAdapter parent;
    final MallOrder item;
    OrderItemClickListener(MallOrderAdapter parent, MallOrder item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent2, View view, int position, long id) {
        // parent here is the adapter field; the callback's AdapterView argument is named parent2.
        Intent intent =new Intent(parent.activity, OrderDetailBuyerAct.class);
        intent.putExtra("orderid", item.orderid);
        parent.activity.startActivity(intent);
    }
}
