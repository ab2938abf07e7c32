/*
 * Forwards every click on the view it is attached to to MallAddressAct.handleClick.
 */
package com.quadavio.sop.act.home.mall.address;

import android.view.View;

class MallAddressClickListener implements View.OnClickListener {

	final MallAddressAct activity;

	MallAddressClickListener(MallAddressAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleClick();
	}
}
