/*
 * Click listener that finishes the seller account activity when its view is tapped.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SellerAccountAct activity;

    FinishClickListener(SellerAccountAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
