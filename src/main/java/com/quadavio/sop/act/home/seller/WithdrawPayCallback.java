/*
 * Receives the password typed in the withdrawal dialog, hashes it with Md5Util and submits the
 * withdrawal for the amount captured when the callback was created. Confirm does nothing.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.util.EditTipsDialog;
import com.quadavio.sop.wxapi.Md5Util;

 class WithdrawPayCallback implements EditTipsDialog.InputListener {
    final SellerWithdrawlAct activity;
    final float amount;

    WithdrawPayCallback(SellerWithdrawlAct activity, float amount) {
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onInput(String psw) {
        String md5 = Md5Util.md5(psw, null);
        // applyWithdraw receives only the hash, not the typed password.
        activity.applyWithdraw(amount, md5);
    }

    @Override
    public void onConfirm() {

    }
}
