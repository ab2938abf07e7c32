/*
 * Receives the pay password for a gold-bean exchange and starts WalletApi.payGold with the
 * activity's current payType and amount.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.wallet.WalletApi;
import com.quadavio.sop.util.PasswordDialog;

/**
 * 支付密码的回调
 *
 */
class ExchangeGoldPasswordCallback implements PasswordDialog.OnPasswordListener {

    final ExchangeBeanActivity activity;

    ExchangeGoldPasswordCallback(ExchangeBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordEntered(String password) {
        // Same flow as ExchangeGreenPasswordCallback but calls payGold; both share resultCallback.
        if (!activity.loadingDialog.isShowing()) {
            // The isShowing check keeps a second password entry from showing the dialog again.
            activity.loadingDialog.show();
        }
        // The values are read at this moment, so any change made while the password was being
        // typed is what gets sent.
        WalletApi.payGold(activity.payType, activity.amount, password)
                .setCallback(activity.resultCallback).start();
    }
}
