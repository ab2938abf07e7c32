/*
 * Forwards a click on any view to verifyOrder on the PayActivity given at construction, and keeps
 * no other state.
 */
package com.quadavio.sop.wxapi;

import android.view.View;

class VerifyOrderClickListener implements View.OnClickListener {
    final PayActivity activity;

    VerifyOrderClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the click to the activity and ignores the view.
        activity.verifyOrder();
    }
}
