/*
 * Closes the given conversation list activity by calling finish when a bound view is clicked.
 */
package com.quadavio.sop.act.im.rong;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ConversationListActivity activity;

    FinishClickListener(ConversationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
