/*
 * Pull-to-refresh handler for the settlement list: it sets loadType to 1, resets the page counter
 * to 1 and requests the first page.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.widget.refresh.OnRefreshListener;

 class SettlementRefreshListener implements OnRefreshListener {
	final SellerTheSettlementAct activity;

	 SettlementRefreshListener(SellerTheSettlementAct activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadType = 1;
		activity.page = 1;
		activity.requestPage(activity.page);
	}
}
