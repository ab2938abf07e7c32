/*
 * Opens a RongIM private chat with the shop of a seller order, using the shop id as the target
 * user id and the shop name as the chat title.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.model.SellerOrderInfo;

import io.rong.imkit.RongIM;

class ShopChatClickListener implements View.OnClickListener {
	final OrderDetailBuyerAct activity;
	final SellerOrderInfo info;
	
	ShopChatClickListener(OrderDetailBuyerAct activity, SellerOrderInfo info) {
		this.activity = activity;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		// A UserItem is built only to carry the id and name, and the id is turned into a string
		// for the call.
		UserItem item = new UserItem();
		item.setUserid(info.shopinfoview.getShopid());
		item.setNickname(info.shopinfoview.getShopname());
		RongIM.getInstance().startPrivateChat(activity.context, String.valueOf(item.getUserid()), item.getNickname());
	}
}
