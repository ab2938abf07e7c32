/*
 * Handles the outcome of the transfer request, where both paths dismiss the loading dialog and
 * show a toast. On success it also sends a local "get_wallet_balance" broadcast, the action
 * WalletBalanceReceiver answers by calling loadWealth, and then finishes the transfer screen.
 * isCancelled reports the activity's destroyed flag.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;

import com.quadavio.sop.util.LocalBroadcastUtil;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

class TransferResultCallback implements WeakCallbackTask.ResultCallback<Integer> {
	final TransferBeanActivity activity;

	TransferResultCallback(TransferBeanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable throwable) {
		activity.loadingDialog.dismiss();
		ToastUtil.showToast(throwable.getMessage());
	}

	@Override
	public boolean isCancelled() {
		return activity.destroyed;
	}

	@Override
	public void onSuccess(Integer result) {
		activity.loadingDialog.dismiss();
		ToastUtil.showToast("转让成功");
		Intent intent = new Intent("get_wallet_balance");
		LocalBroadcastUtil.getInstance().sendBroadcast(intent);
		activity.finish();
	}
}
