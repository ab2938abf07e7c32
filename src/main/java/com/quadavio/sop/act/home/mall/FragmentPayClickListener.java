package com.quadavio.sop.act.home.mall;

import android.view.View;

import com.quadavio.sop.common.ViewHolder;
import com.quadavio.sop.model.MallOrder;

class FragmentPayClickListener implements View.OnClickListener {
    final MallOrderFragment owner;
    final ViewHolder provider;
    final MallOrder order;

    FragmentPayClickListener(MallOrderFragment fragment, ViewHolder viewHolder, MallOrder mallOrder) {
        owner = fragment;
        provider = viewHolder;
        order = mallOrder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, not at construction. Both fields are set before
        // processSelectedOrder runs.
        owner.provider = provider.getPosition();
        owner.orderId = order.orderid;
        owner.processSelectedOrder();
    }
}
