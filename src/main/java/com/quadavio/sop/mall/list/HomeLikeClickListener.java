/*
 * Opens the goods detail screen for one HomeLikeItem when its row is tapped.
 */
package com.quadavio.sop.mall.list;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.act.home.mall.MallGoodsDetailAct;
import com.quadavio.sop.model.HomeLikeItem;

class HomeLikeClickListener implements View.OnClickListener {
	final HomeLikeAdapter adapter;
	final HomeLikeItem item;

	HomeLikeClickListener(HomeLikeAdapter adapter, HomeLikeItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, MallGoodsDetailAct.class);
		// The detail screen reads "goodsid", so the item's businessid is sent under that key.
		intent.putExtra("goodsid", item.getBusinessid());
		adapter.activity.startActivity(intent);
	}

}
