package com.quadavio.sop.act.home.mall;

import android.view.View;

import com.quadavio.sop.model.MallOrder;

class FragmentSelectOrderClickListener implements View.OnClickListener {
    final MallOrderFragment owner;
    final MallOrder order;

    FragmentSelectOrderClickListener(MallOrderFragment fragment, MallOrder mallOrder) {
        owner = fragment;
        order = mallOrder;
    }

    @Override
    public void onClick(View view) {
        // The order is stored on the fragment first, so it is already set when handleSelectedOrder
        // runs.
        owner.order = order;
        owner.handleSelectedOrder();
    }
}
