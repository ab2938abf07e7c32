/*
 * Dialog callback for OrderDetailAct that closes the activity when the dialog is confirmed and
 * ignores cancel.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.util.TipsDialog;

 class OrderDetailCallback implements TipsDialog.TipsListener {
	final OrderDetailAct activity;

	 OrderDetailCallback(OrderDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}

	@Override
	public void onCancel() {

	}
}
