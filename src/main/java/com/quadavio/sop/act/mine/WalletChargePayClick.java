package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * Opens the bean amount dialog; the payment itself is not started here.
 */
class WalletChargePayClick implements View.OnClickListener {
	final WalletChargeActivity activity;

	WalletChargePayClick(WalletChargeActivity walletChargeActivity) {
		activity = walletChargeActivity;
	}

	@Override
	public void onClick(View v) {
		activity.beanDialog.show();
	}
}
