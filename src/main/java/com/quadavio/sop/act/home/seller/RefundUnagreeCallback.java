/*
 * Bridges the refund-refusal text dialog to the order screen: the entered text is posted with the
 * refund unagree action, and confirm does nothing on its own.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.util.EditTipsDialog;

class RefundUnagreeCallback implements EditTipsDialog.InputListener {
    final OrderDetailAct activity;

    RefundUnagreeCallback(OrderDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String text) {
        activity.postAction("/seller/order/refund/unagree", text);
    }

    @Override
    public void onConfirm() {

    }
}
