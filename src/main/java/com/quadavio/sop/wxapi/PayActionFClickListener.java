package com.quadavio.sop.wxapi;

import android.view.View;

class PayActionFClickListener implements View.OnClickListener {
    final PayActivity activity;

    PayActionFClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the click to the activity and ignores the view.
        activity.doActionF();
    }
}
