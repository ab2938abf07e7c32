/*
 * Holds MineWalletAct only to use it as the intent's context and to call startActivity on it. The
 * clicked view is not read.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;

/**
 * Opens the wallet detail screen with "current_page" 2; GoldBeanDetailClick differs only in that
 * value.
 */
class GreenBeanDetailClick implements View.OnClickListener {
	final MineWalletAct activity;

	GreenBeanDetailClick(MineWalletAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WalletDetailActivity.class);
		intent.putExtra("current_page", 2);
		activity.startActivity(intent);
	}
}
