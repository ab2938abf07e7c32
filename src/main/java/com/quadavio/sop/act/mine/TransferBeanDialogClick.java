/*
 * Shows the transfer screen's selectDialog when the attached view is clicked.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

class TransferBeanDialogClick implements View.OnClickListener {
	final TransferBeanActivity activity;

	TransferBeanDialogClick(TransferBeanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectDialog.show();
	}
}
