/*
 * Dialog callback tied to the withdrawal activity; its confirm and cancel handlers both leave the
 * activity unchanged.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.util.TipsDialog;

 class WithdrawDialogCallback implements TipsDialog.TipsListener {
    final SellerWithdrawlAct activity;

    WithdrawDialogCallback(SellerWithdrawlAct activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }
}
