/*
 * Click handler that finishes the refund activity it was given, returning to whatever screen
 * started it.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

class FinishRefundClickListener implements View.OnClickListener {
    final MallRefundCustomerActivity activity;

    FinishRefundClickListener(MallRefundCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
