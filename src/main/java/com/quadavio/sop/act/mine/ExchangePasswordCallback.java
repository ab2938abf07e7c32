package com.quadavio.sop.act.mine;

import com.quadavio.sop.wallet.WalletApi;
import com.quadavio.sop.util.PasswordDialog;

/**
 * 支付密码的回调
 *
 */
class ExchangePasswordCallback implements PasswordDialog.OnPasswordListener {

    final ExchangeBeanActivity activity;

    ExchangePasswordCallback(ExchangeBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordEntered(String password) {
        // Same flow as ExchangeInputCallback but calls payGold; both share resultCallback.
        if (!activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();
        }
        WalletApi.payGold(activity.payType, activity.amount, password)
                .setCallback(activity.resultCallback).start();
    }
}
