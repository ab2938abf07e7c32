/*
 * Reaches into StatusIdentifyAct for both takePhoto and its popupWindow field, so that popup must
 * exist when the button is clicked.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * Starts the photo capture, then closes the popup.
 */
class StatusIdentifyCameraClick implements View.OnClickListener{

	final StatusIdentifyAct activity;

	StatusIdentifyCameraClick(StatusIdentifyAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.takePhoto();
		activity.popupWindow.dismiss();
	}
}
