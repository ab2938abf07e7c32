/*
 * Load-more handler for the settlement list: it sets loadType to 0, advances the shared page
 * counter and asks the activity to request that page.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.widget.refresh.OnLoadMoreListener;

 class SettlementLoadMoreListener implements OnLoadMoreListener {
	final SellerTheSettlementAct activity;

	 SettlementLoadMoreListener(SellerTheSettlementAct activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadType = 0;
		activity.page++;
		activity.requestPage(activity.page);
	}
}
