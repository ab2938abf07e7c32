/*
 * Closes the add-goods screen's popup window when the attached view is clicked and does nothing
 * else.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SellerAddGoodsAct activity;

    DismissClickListener(SellerAddGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
