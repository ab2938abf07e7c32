/*
 * Opens SellerAddGoodsAct from the fragment's activity when clicked. SellerGoodsListFragment sets
 * it on its empty view when the status is 1.
 */
package com.quadavio.sop.act.home.seller;

import android.content.Intent;
import android.view.View;

class AddGoodsClickListener implements View.OnClickListener {

    final SellerGoodsListFragment fragment;

    AddGoodsClickListener(SellerGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SellerAddGoodsAct.class);
        fragment.startActivity(intent);
    }
}
