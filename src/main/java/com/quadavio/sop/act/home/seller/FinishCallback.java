/*
 * Tips-dialog listener that finishes the add-goods screen when the user confirms and leaves it
 * open on cancel.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.util.TipsDialog;

class FinishCallback implements TipsDialog.TipsListener {
    final SellerAddGoodsAct activity;

    FinishCallback(SellerAddGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {

    }
}
