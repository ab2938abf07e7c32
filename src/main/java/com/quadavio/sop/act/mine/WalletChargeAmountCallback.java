/*
 * Applies the amount chosen in the bean wheel dialog. It picks the option list by category (1 for
 * gold, 2 for green), parses the chosen string back to an int, shows it with a "个" suffix, hides
 * the hint and refreshes the view.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

import com.quadavio.sop.dialog.StringWheelDialog;

class WalletChargeAmountCallback implements StringWheelDialog.WheelDialogListener {
	final WalletChargeActivity activity;

	WalletChargeAmountCallback(WalletChargeActivity walletChargeActivity) {
		activity = walletChargeActivity;
	}

	@Override
	public void onItemSelected(int index) {
		// For category 1 with "50" at index, amount becomes 50 and the label reads "50个". For any
		// other category, amount keeps its previous value but is still displayed.
		if (activity.category == 1) {
			activity.amount = Integer
					.parseInt(activity.goldBeanOptions.get(index));
		} else if (activity.category == 2) {
			activity.amount = Integer
					.parseInt(activity.greenBeanOptions.get(index));
		}
		activity.beanAmountView.setText(activity.amount + "个");
		activity.beanHintView.setVisibility(View.GONE);
		activity.updateView();
	}

	@Override
	public void onRetry() {
		// Retry reloads the bean options.
		activity.loadBeanOptions();
	}
}
