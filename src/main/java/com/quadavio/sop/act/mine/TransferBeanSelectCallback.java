/*
 * Forwards a wheel dialog selection, together with the activity, to the static
 * TransferBeanActivity.handleItemSelected. A retry request from the dialog is ignored.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.dialog.StringWheelDialog;

class TransferBeanSelectCallback implements StringWheelDialog.WheelDialogListener {
	final TransferBeanActivity activity;

	TransferBeanSelectCallback(TransferBeanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		TransferBeanActivity.handleItemSelected(activity, index);
	}

	@Override
	public void onRetry() {

	}
}
