/*
 * Holds the WalletChargeActivity and shows its beanDialog field, so that dialog must be built
 * before this listener fires.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * Opens the bean amount dialog.
 */
class WalletChargeBeanAmountClick implements View.OnClickListener {
	final WalletChargeActivity activity;

	WalletChargeBeanAmountClick(WalletChargeActivity walletChargeActivity) {
		activity = walletChargeActivity;
	}

	@Override
	public void onClick(View v) {
		activity.beanDialog.show();
	}
}
