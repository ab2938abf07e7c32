/*
 * Opens the goods detail screen for the right-hand item of a GoodsPairAdapter row, passing that
 * item's goodsid as the "goodsid" extra.
 */
package com.quadavio.sop.mall.list;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.act.home.mall.MallGoodsDetailAct;
import com.quadavio.sop.model.Goods;
import com.quadavio.sop.util.LogUtil;

class SecondGoodsClickListener implements View.OnClickListener {

	final GoodsPairAdapter adapter;
	final Goods goods;

	SecondGoodsClickListener(GoodsPairAdapter adapter, Goods goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, MallGoodsDetailAct.class);
		// The log label differs from the left-cell listener, so the two cells can be told apart in
		// logs.
		LogUtil.logObject("传入的2 id:" + goods.getGoodsid());
		intent.putExtra("goodsid", goods.getGoodsid());
		adapter.activity.startActivity(intent);
	}

}
