/*
 * Forwards a row click to the adapter's goods click listener, passing the row position that was
 * captured when the row was bound.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;

class GoodsItemClickListener implements View.OnClickListener {
    final SellerOrderGoodsAdapter parent;
    final int position;

    GoodsItemClickListener(SellerOrderGoodsAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        parent.clickListener.onClick(v, position);
    }
}
