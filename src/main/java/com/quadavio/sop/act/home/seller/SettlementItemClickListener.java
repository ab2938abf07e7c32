/*
 * Click handler for a settlement row that opens OrderDetailAct for the row's account order id,
 * passing it as a long extra named "orderid".
 */
package com.quadavio.sop.act.home.seller;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.model.SellerAccount;

 class SettlementItemClickListener implements View.OnClickListener {
	final SellerTheSettlementAct.SettlementAdapter adapter;
	final SellerAccount account;

	 SettlementItemClickListener(
			SellerTheSettlementAct.SettlementAdapter settlementAdapter, SellerAccount account) {
		adapter = settlementAdapter;
		this.account = account;
	}

	@Override
	public void onClick(View arg0) {
		// Rows whose order id is null or empty are ignored, so the click does nothing instead of
		// failing in Long.parseLong.
		if (account.getOrderId() == null || "".equals(account.getOrderId())) {
			return;
		}
		Intent intent = new Intent(adapter.context, OrderDetailAct.class);
		intent.putExtra("orderid", Long.parseLong(account.getOrderId()));
		adapter.context.startActivity(intent);
	}
}
