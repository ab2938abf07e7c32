/*
 * Click handler on a received-order row that asks the user to confirm receipt. Confirming in the
 * dialog goes through ConfirmReceiptCallback back to this adapter.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

import com.quadavio.sop.model.MallOrder;
import com.quadavio.sop.util.TipsDialog;

class ConfirmReceiptClickListener implements View.OnClickListener {
    final ReceivedOrderAdapter owner;
    final MallOrder order;

    ConfirmReceiptClickListener(ReceivedOrderAdapter adapter, MallOrder order) {
        owner = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Records the tapped order as the adapter's current item before the dialog opens.
        owner.item = order;
        TipsDialog.showDialog(owner.activity, "亲，请确认收到货后再点确定哦!", "取消", "确定", new ConfirmReceiptCallback(this));
    }
}
