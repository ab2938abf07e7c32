/*
 * Delegates the click to TransferBeanActivity.submitTransfer and passes nothing from the clicked
 * view.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

class TransferBeanSubmitClick implements View.OnClickListener {
	final TransferBeanActivity activity;

	TransferBeanSubmitClick(TransferBeanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitTransfer();
	}
}
