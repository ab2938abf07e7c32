/*
 * Handles the server's verdict on a finished payment for WalletChargeActivity. Success toasts,
 * sends the local get_wallet_balance broadcast and finishes the activity. Errors toast their
 * message.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;

import com.quadavio.sop.util.LocalBroadcastUtil;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

/**
 * 支付结果向服务器请求的结果回调
 *
 */
class ChargeResultCallback implements WeakCallbackTask.ResultCallback<Integer> {
    final WalletChargeActivity activity;

    ChargeResultCallback(WalletChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast(e.getMessage());
        // String.valueOf turns a null message into the text "null", so contains cannot throw. An
        // error whose message contains this marker text still sends the balance broadcast and
        // closes the page, as success does.
        if (String.valueOf(e.getMessage()).contains("支付宝确认")) {
            LocalBroadcastUtil.getInstance().sendBroadcast(new Intent(
                    "get_wallet_balance"));
            activity.finish();
        }
    }

    @Override
    public void onSuccess(Integer data) {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast("充值成功");
        LocalBroadcastUtil.getInstance().sendBroadcast(new Intent(
                "get_wallet_balance"));
        activity.finish();
    }

    @Override
    public boolean isCancelled() {
        return activity.destroyed;
    }
}
