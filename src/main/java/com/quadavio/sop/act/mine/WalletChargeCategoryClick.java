/*
 * Holds the WalletChargeActivity and shows its categoryDialog field, so that dialog must exist
 * before any click.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * Opens the charge category dialog.
 */
class WalletChargeCategoryClick implements View.OnClickListener {
	final WalletChargeActivity activity;

	WalletChargeCategoryClick(WalletChargeActivity walletChargeActivity) {
		activity = walletChargeActivity;
	}

	@Override
	public void onClick(View v) {
		activity.categoryDialog.show();
	}
}
