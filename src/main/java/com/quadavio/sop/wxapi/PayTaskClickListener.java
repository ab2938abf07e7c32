/*
 * Handles each click by creating a new PayTask from the held PayActivity and calling execute on
 * it.
 */
package com.quadavio.sop.wxapi;

import android.view.View;

class PayTaskClickListener implements View.OnClickListener {
    final PayActivity activity;

    PayTaskClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.new PayTask().execute();
    }
}
