/*
 * Tips-dialog listener whose confirm posts the refund amount-agree action through the order
 * screen; cancel sends nothing.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.util.TipsDialog;

class RefundAmountAgreeCallback implements TipsDialog.TipsListener {
    final OrderDetailAct activity;

    RefundAmountAgreeCallback(OrderDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.postAction("/seller/order/refund/amount_agree");
    }

    @Override
    public void onCancel() {

    }
}
