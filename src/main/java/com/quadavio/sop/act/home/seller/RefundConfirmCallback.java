/*
 * Tips-dialog listener whose confirm posts the refund-confirm action through the order screen;
 * cancelling the dialog sends nothing.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.util.TipsDialog;

class RefundConfirmCallback implements TipsDialog.TipsListener {
    final OrderDetailAct activity;

    RefundConfirmCallback(OrderDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.postAction("/seller/order/refund/confirm");
    }

    @Override
    public void onCancel() {

    }
}
