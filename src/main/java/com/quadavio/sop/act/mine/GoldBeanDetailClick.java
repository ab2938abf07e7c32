/*
 * Starts WalletDetailActivity from MineWalletAct and puts the current_page extra in the intent.
 * The tapped view is ignored, so this listener can sit on any row.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;

/**
 * Opens the wallet detail screen with "current_page" 1; GreenBeanDetailClick differs only in that
 * value.
 */
class GoldBeanDetailClick implements View.OnClickListener {
	final MineWalletAct activity;

	GoldBeanDetailClick(MineWalletAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WalletDetailActivity.class);
		intent.putExtra("current_page", 1);
		activity.startActivity(intent);
	}
}
