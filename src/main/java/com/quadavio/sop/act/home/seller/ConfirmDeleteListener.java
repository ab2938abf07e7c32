/*
 * Created per cell with the position fixed at bind time, so removePhoto receives the index of the
 * cell that was displayed.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;

/**
 * The confirm label of a photo cell removes that photo.
 */
class ConfirmDeleteListener implements View.OnClickListener {
    final SellerAddGoodsAct.PhotoGridAdapter adapter;
    final int position;

    ConfirmDeleteListener(SellerAddGoodsAct.PhotoGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.removePhoto(position);
    }
}
