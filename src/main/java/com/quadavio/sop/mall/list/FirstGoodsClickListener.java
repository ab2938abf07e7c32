/*
 * Opens the goods detail screen for the left-hand item of a GoodsPairAdapter row, passing that
 * item's goodsid as the "goodsid" extra.
 */
package com.quadavio.sop.mall.list;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.act.home.mall.MallGoodsDetailAct;
import com.quadavio.sop.model.Goods;
import com.quadavio.sop.util.LogUtil;

class FirstGoodsClickListener implements View.OnClickListener {

	final GoodsPairAdapter adapter;
	final Goods goods;

	FirstGoodsClickListener(GoodsPairAdapter adapter, Goods goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		// Borrows the adapter's package-private activity to start the screen.
		Intent intent = new Intent(adapter.activity, MallGoodsDetailAct.class);
		LogUtil.logObject("传入的id:" + goods.getGoodsid());
		intent.putExtra("goodsid", goods.getGoodsid());
		adapter.activity.startActivity(intent);
	}

}
