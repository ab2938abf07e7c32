/*
 * Sets WalletChargeActivity's payType to 1 before submitting, so submitPayment sees the chosen
 * type.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * 选择支付类型 1 并提交支付
 *
 */
class ChargeWxClickListener implements View.OnClickListener {
    final WalletChargeActivity activity;

    ChargeWxClickListener(WalletChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payType = 1;
        activity.submitPayment();
    }
}
