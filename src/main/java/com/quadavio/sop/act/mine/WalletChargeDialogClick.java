package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * Opens the charge category dialog.
 */
class WalletChargeDialogClick implements View.OnClickListener {
	final WalletChargeActivity activity;

	WalletChargeDialogClick(WalletChargeActivity walletChargeActivity) {
		activity = walletChargeActivity;
	}

	@Override
	public void onClick(View v) {
		activity.categoryDialog.show();
	}
}
