/*
 * Click handler that closes the remark screen by finishing its activity.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

class GoodsRemarkCloseListener implements View.OnClickListener {
	
	final GoodsRemarkAct activity;
	
	GoodsRemarkCloseListener(GoodsRemarkAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
