/*
 * Bridges the cancel-order text dialog to the order screen: the text the user enters is posted
 * with the seller cancel action, and confirm does nothing on its own.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.util.EditTipsDialog;

class CancelOrderCallback implements EditTipsDialog.InputListener {
    final OrderDetailAct activity;

    CancelOrderCallback(OrderDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String text) {
        activity.postAction("/seller/order/cancel", text);
    }

    @Override
    public void onConfirm() {

    }
}
