/*
 * Handles a tap on a buyer order's first action button by passing the order id and the owning
 * adapter to OrderActionHelper.requestRefund.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

import com.quadavio.sop.model.MallOrder;

class ActionClickListener implements android.view.View.OnClickListener {

    final MallOrderAdapter parent;
    final MallOrder item;

    ActionClickListener(MallOrderAdapter parent, MallOrder item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The adapter itself is passed through self, which is typed as MallOrderAdapter and
        // implements ResultListener.
        OrderActionHelper.requestRefund(parent.activity, item.orderid, parent.self);
    }
}
