/*
 * Load-more handler for the finished settlement list: it sets loadMode to 0, advances the shared
 * page counter and asks the activity to load that page.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.widget.refresh.OnLoadMoreListener;

 class FinishedSettlementLoadMoreListener implements OnLoadMoreListener {
	final SellerTheSettlementFinishAct activity;

	 FinishedSettlementLoadMoreListener(SellerTheSettlementFinishAct activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadMode = 0;
		activity.page++;
		activity.loadPage(activity.page);
	}
}
