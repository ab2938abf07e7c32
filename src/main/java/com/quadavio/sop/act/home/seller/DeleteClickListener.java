/*
 * Changes only the view: this tap leaves the adapter's data untouched, and no code here hides the
 * confirm label again.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;

/**
 * The delete icon of a photo cell shows the cell's confirm label; tapping that label removes it.
 */
class DeleteClickListener implements View.OnClickListener {
    final SellerAddGoodsAct.PhotoGridAdapter adapter;
    final SellerAddGoodsAct.PhotoGridAdapter.PhotoViewHolder holder;

    DeleteClickListener(SellerAddGoodsAct.PhotoGridAdapter adapter,
                        SellerAddGoodsAct.PhotoGridAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.confirmLabel.setVisibility(View.VISIBLE);
    }
}
