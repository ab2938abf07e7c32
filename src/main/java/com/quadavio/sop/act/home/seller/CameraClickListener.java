/*
 * Passes the photo slot index to SellerAddGoodsAct.takePhoto, then dismisses the activity's
 * popupWindow, which must be set.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;

/**
 * The camera button of the photo popup: takes a photo and closes the popup.
 */
class CameraClickListener implements View.OnClickListener {
    final SellerAddGoodsAct activity;
    final int addItem;

    CameraClickListener(SellerAddGoodsAct activity, int addItem) {
        this.activity = activity;
        this.addItem = addItem;
    }

    @Override
    public void onClick(View v) {
        activity.takePhoto(addItem);
        activity.popupWindow.dismiss();
    }
}
