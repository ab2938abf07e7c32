/*
 * Forwards a tap on a received order's first button to ReceivedOrderAdapter.openExpress for the
 * order bound to that row.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

import com.quadavio.sop.model.MallOrder;

class ExpressClickListener implements android.view.View.OnClickListener{

    final ReceivedOrderAdapter parent;
    final MallOrder item;

    ExpressClickListener(ReceivedOrderAdapter parent, MallOrder item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        parent.openExpress(item);
    }
}
