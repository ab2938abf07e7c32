/*
 * Stores the wheel index directly as the activity's category and refreshes the view.
 * WalletChargeAmountCallback and WalletChargeDataCallback then branch on category values 1 and 2.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.dialog.StringWheelDialog;

class WalletChargeTypeCallback implements StringWheelDialog.WheelDialogListener {
	final WalletChargeActivity activity;

	WalletChargeTypeCallback(WalletChargeActivity walletChargeActivity) {
		activity = walletChargeActivity;
	}

	@Override
	public void onItemSelected(int index) {
		activity.category = index;
		activity.updateView();
	}

	@Override
	public void onRetry() {
	}
}
