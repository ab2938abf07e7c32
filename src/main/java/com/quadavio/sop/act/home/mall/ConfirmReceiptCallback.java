/*
 * Dialog callback for confirming receipt: on confirm it asks the adapter to confirm receipt for
 * the listener's order, while cancel does nothing.
 */
package com.quadavio.sop.act.home.mall;

import com.quadavio.sop.util.TipsDialog;

class ConfirmReceiptCallback implements TipsDialog.TipsListener {
    final ConfirmReceiptClickListener source;

    ConfirmReceiptCallback(ConfirmReceiptClickListener src) {
        source = src;
    }

    @Override
    public void onConfirm() {
        source.owner.confirmReceipt(source.order.orderid);
    }

    @Override
    public void onCancel() {
    }
}
