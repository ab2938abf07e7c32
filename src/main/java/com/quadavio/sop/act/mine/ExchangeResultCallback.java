/*
 * Handles the reply to an exchange submission on ExchangeBeanActivity. Both outcomes close the
 * loading dialog. An error toasts its message and leaves the page open. Success toasts, sends the
 * local get_wallet_balance broadcast, and finishes the activity.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;

import com.quadavio.sop.util.LocalBroadcastUtil;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

/**
 * 兑换金额后向服务器请求提交的回调
 *
 */
class ExchangeResultCallback implements WeakCallbackTask.ResultCallback<Integer> {
    final ExchangeBeanActivity activity;

    ExchangeResultCallback(ExchangeBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast(e.getMessage());
    }

    @Override
    public void onSuccess(Integer data) {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast("兑换成功");
        LocalBroadcastUtil.getInstance().sendBroadcast(
                new Intent("get_wallet_balance"));
        activity.finish();
    }

    @Override
    public boolean isCancelled() {
        return activity.destroyed;
    }
}
