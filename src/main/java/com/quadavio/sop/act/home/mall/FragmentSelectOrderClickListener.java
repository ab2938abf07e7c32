package com.quadavio.sop.act.home.mall;

import android.view.View;

import com.quadavio.sop.model.MallOrder;

class FragmentSelectOrderClickListener implements View.OnClickListener {
    final OrderActionHelper owner;
    final MallOrder order;

    FragmentSelectOrderClickListener(OrderActionHelper helper, MallOrder mallOrder) {
        owner = helper;
        order = mallOrder;
    }

    @Override
    public void onClick(View view) {
        // The order is stored on the adapter first, so it is already set when startPay
        // runs.
        owner.payOrder = order;
        owner.startPay();
    }
}
