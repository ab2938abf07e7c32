/*
 * Opens OrderDetailBuyerAct with the order's id under "orderid" when a received-order row itself
 * is tapped, matching what the buyer order list does.
 */
package com.quadavio.sop.act.home.mall;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.model.MallOrder;

class ReceivedOrderDetailClickListener implements android.view.View.OnClickListener{

    final ReceivedOrderAdapter parent;
    final MallOrder item;

    ReceivedOrderDetailClickListener(ReceivedOrderAdapter parent, MallOrder item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent =new Intent(parent.activity, OrderDetailBuyerAct.class);
        // The key and type match the other detail listeners, so OrderDetailBuyerAct reads the
        // order id the same way from every list.
        intent.putExtra("orderid", item.orderid);
        parent.activity.startActivity(intent);
    }
}
