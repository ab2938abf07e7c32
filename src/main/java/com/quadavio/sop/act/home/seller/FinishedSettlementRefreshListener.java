/*
 * Pull-to-refresh handler for the finished settlement list: it sets loadMode to 1, resets the page
 * counter to 1 and loads the first page again.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.widget.refresh.OnRefreshListener;

 class FinishedSettlementRefreshListener implements OnRefreshListener {
	final SellerTheSettlementFinishAct activity;

	 FinishedSettlementRefreshListener(SellerTheSettlementFinishAct activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadMode = 1;
		activity.page = 1;
		activity.loadPage(activity.page);
	}
}
