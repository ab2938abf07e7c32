/*
 * Click handler that closes the order screen by finishing MallOrderAct.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

class OrderCloseListener implements View.OnClickListener {
	final MallOrderAct activity;
	
	OrderCloseListener(MallOrderAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
