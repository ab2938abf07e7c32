/*
 * Sets WalletChargeActivity's payType to 2 before submitting, so submitPayment sees the chosen
 * type.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * 选择支付类型 2 并提交支付
 *
 */
class ChargeAliClickListener implements View.OnClickListener {
    final WalletChargeActivity activity;

    ChargeAliClickListener(WalletChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payType = 2;
        activity.submitPayment();
    }
}
