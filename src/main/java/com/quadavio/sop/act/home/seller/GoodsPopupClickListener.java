/*
 * Handles clicks in the goods link popup for one item and calls back into SellerGoodsListFragment.
 * The first two buttons request a share link with moduleId 10020 and the goods id, and only the
 * first one prefixes the goods name. The third button copies the name. Every click, including
 * cancel and the background, then closes the popup.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;

import com.quadavio.sop.R;
import com.quadavio.sop.model.SellerGoods;

class GoodsPopupClickListener implements View.OnClickListener {

    final SellerGoodsListFragment fragment;
    final SellerGoods goods;

    GoodsPopupClickListener(SellerGoodsListFragment fragment, SellerGoods goods) {
        this.fragment = fragment;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_0:
                // The link is created asynchronously, so ShareCallback copies it after this popup
                // has already been dismissed.
                fragment.createShareLink(fragment.getActivity(), String.valueOf(10020),
                        String.valueOf(goods.goodsid), goods.goodsname);
                break;
            case R.id.item_1:
                fragment.createShareLink(fragment.getActivity(), String.valueOf(10020),
                        String.valueOf(goods.goodsid), null);
                break;
            case R.id.item_2:
                fragment.copyText(goods.goodsname);
                break;
        }
        // This runs for any view id after the switch, so ids the switch does not match, such as
        // cancel or the background, only dismiss.
        fragment.popupWindow.dismiss();
    }
}
