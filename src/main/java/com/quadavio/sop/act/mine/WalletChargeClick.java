/*
 * Opens WalletChargeActivity from the wallet screen, adding the activity's wealth as the
 * "wealth_info" extra only when WalletBalanceCallback has already set it.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;

class WalletChargeClick implements View.OnClickListener {
	final MineWalletAct activity;

	WalletChargeClick(MineWalletAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WalletChargeActivity.class);
		if (activity.wealth != null) {
			intent.putExtra("wealth_info", activity.wealth);
		}
		activity.startActivity(intent);
	}
}
