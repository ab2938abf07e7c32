/*
 * Receives the server's recharge order for WalletChargeActivity. An error closes the loading
 * dialog and toasts the message. Success keeps the dialog showing and passes the order to
 * startPay.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.model.Recharge;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

/**
 * 充值请求回调
 *
 */
class ChargeRechargeCallback implements WeakCallbackTask.ResultCallback<Recharge> {

    final WalletChargeActivity activity;

    ChargeRechargeCallback(WalletChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast(e.getMessage());
    }

    @Override
    public void onSuccess(Recharge data) {
        // Reopens the dialog if it was closed, so it stays up while payment starts.
        if (!activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();
        }
        activity.startPay(data);
    }

    @Override
    public boolean isCancelled() {
        return activity.destroyed;
    }
}
