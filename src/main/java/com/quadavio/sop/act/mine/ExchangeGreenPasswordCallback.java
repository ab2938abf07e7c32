/*
 * Receives the pay password for a green-bean exchange and starts WalletApi.payGreen. It reports
 * through the activity's shared resultCallback.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.wallet.WalletApi;
import com.quadavio.sop.util.PasswordDialog;

/**
 * 兑换密码输入对话框的回调
 *
 */
class ExchangeGreenPasswordCallback implements PasswordDialog.OnPasswordListener {
    final ExchangeBeanActivity activity;

    ExchangeGreenPasswordCallback(ExchangeBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordEntered(String password) {
        // The loading dialog is shown once, then payGreen uses the activity's current type and
        // amount.
        if (!activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();
        }
        // payType is 3 when the balance pays and 4 when gold beans pay, as set by loadData.
        WalletApi
                .payGreen(activity.payType, activity.amount, password)
                .setCallback(activity.resultCallback).start();
    }
}
