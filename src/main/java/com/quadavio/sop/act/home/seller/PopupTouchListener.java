/*
 * On any click of the view it is set on, dismisses the popupWindow of the SellerAddGoodsAct it was
 * built with.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;

/**
 * A tap on the photo popup's backdrop closes it.
 */
class PopupTouchListener implements View.OnClickListener {
    final SellerAddGoodsAct activity;

    PopupTouchListener(SellerAddGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
