/*
 * Dismisses the activity's popupWindow on click. It pairs with StatusIdentifyClick, which calls
 * showPopupWindow.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

class StatusDismissClick implements View.OnClickListener{

	final StatusIdentifyAct activity;

	StatusDismissClick(StatusIdentifyAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
