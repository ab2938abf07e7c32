/*
 * Opens the mall goods detail screen for the goods row tapped in an order detail screen, passing
 * that item's id under the "goodsid" extra.
 */
package com.quadavio.sop.act.home.seller;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.act.home.mall.MallGoodsDetailAct;

class GoodsClickListener implements SellerOrderGoodsAdapter.OnGoodsClickListener {
    final OrderDetailAct detailAct;

    GoodsClickListener(OrderDetailAct detailAct) {
        this.detailAct = detailAct;
    }

    @Override
    public void onClick(View view, int position) {
        Intent intent = new Intent(detailAct.context, MallGoodsDetailAct.class);
        // position must be a valid index into detailAct.goodsList, which the adapter's rows are
        // expected to mirror.
        intent.putExtra("goodsid", detailAct.goodsList.get(position).getGoodsid());
        detailAct.context.startActivity(intent);
    }
}
