/*
 * Set on GangMainAct's popup. Any click it receives closes activity.popupWindow, whichever view
 * was tapped.
 */
package com.quadavio.sop.act.im;

import android.view.View;

/** A tap on the tool popup outside its items closes it. */
class PopupDismissListener implements View.OnClickListener {
	final GangMainAct activity;

	PopupDismissListener(GangMainAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
