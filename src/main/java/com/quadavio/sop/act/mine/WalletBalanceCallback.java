/*
 * Receives the wallet balance. On success it stores the WealthInfo on the activity, where the
 * charge, exchange and transfer clicks read it as "wealth_info". It then shows amounts, jindou and
 * lvdou in three text views. On error it only shows a toast, and isCancelled reports the
 * activity's destroyed flag.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.item.WealthInfo;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

class WalletBalanceCallback implements WeakCallbackTask.ResultCallback<WealthInfo> {
	final MineWalletAct activity;

	WalletBalanceCallback(MineWalletAct activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable throwable) {
		ToastUtil.showToast(throwable.getMessage());
	}

	@Override
	public boolean isCancelled() {
		return activity.destroyed;
	}

	@Override
	public void onSuccess(WealthInfo result) {
		activity.wealth = result;
		activity.accountBalanceText.setText(activity.wealth.getAmounts() + "");
		activity.goldBalanceText.setText(activity.wealth.getJindou() + "");
		activity.greenBalanceText.setText(activity.wealth.getLvdou() + "");
	}
}
