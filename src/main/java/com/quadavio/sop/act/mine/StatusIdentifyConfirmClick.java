package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * Starts the photo capture, then closes the popup.
 */
class StatusIdentifyConfirmClick implements View.OnClickListener{

	final StatusIdentifyAct activity;

	StatusIdentifyConfirmClick(StatusIdentifyAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.takePhoto();
		activity.popupWindow.dismiss();
	}
}
