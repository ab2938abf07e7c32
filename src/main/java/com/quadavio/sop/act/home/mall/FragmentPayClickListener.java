package com.quadavio.sop.act.home.mall;

import android.view.View;

import com.quadavio.sop.common.ViewHolder;
import com.quadavio.sop.model.MallOrder;

class FragmentPayClickListener implements View.OnClickListener {
    final OrderActionHelper owner;
    final ViewHolder provider;
    final MallOrder order;

    FragmentPayClickListener(OrderActionHelper helper, ViewHolder viewHolder, MallOrder mallOrder) {
        owner = helper;
        provider = viewHolder;
        order = mallOrder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, not at construction. Both fields are set before
        // startPay runs.
        owner.selectedPosition = provider.getPosition();
        owner.payOrder = order;
        owner.startPay();
    }
}
