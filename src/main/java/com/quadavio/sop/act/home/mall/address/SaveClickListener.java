/*
 * Runs saveAddress, which validates the form and sends it, when the title bar's right "完成" button
 * is tapped.
 */
package com.quadavio.sop.act.home.mall.address;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	final MallAddressEditAct activity;

	SaveClickListener(MallAddressEditAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveAddress();
	}
}
