/*
 * Closes the address edit screen by calling finish() when the title bar's left button is tapped.
 */
package com.quadavio.sop.act.home.mall.address;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final MallAddressEditAct activity;

	CloseClickListener(MallAddressEditAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
