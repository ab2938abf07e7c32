/*
 * Forwards a click on any view to payOrder on the PayActivity given at construction, and keeps no
 * other state.
 */
package com.quadavio.sop.wxapi;

import android.view.View;

class PayOrderClickListener implements View.OnClickListener {
    final PayActivity activity;

    PayOrderClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the click to the activity and ignores the view.
        activity.payOrder();
    }
}
