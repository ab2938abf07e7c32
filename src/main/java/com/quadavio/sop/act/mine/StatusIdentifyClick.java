/*
 * Delegates a click to StatusIdentifyAct.showPopupWindow. StatusDismissClick is the handler that
 * dismisses that activity's popupWindow.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

class StatusIdentifyClick implements View.OnClickListener {
	final StatusIdentifyAct activity;

	StatusIdentifyClick(StatusIdentifyAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPopupWindow();
	}
}
