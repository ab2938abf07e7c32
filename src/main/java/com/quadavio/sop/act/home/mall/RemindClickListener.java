/*
 * Forwards a tap on a buyer order's second button to MallOrderAdapter.remindBuyer for the order
 * bound to that row.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

import com.quadavio.sop.model.MallOrder;

class RemindClickListener implements android.view.View.OnClickListener {

    final MallOrderAdapter parent;
    final MallOrder item;

    RemindClickListener(MallOrderAdapter parent, MallOrder item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        parent.remindBuyer(item.orderid);
    }
}
