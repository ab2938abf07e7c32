/*
 * Click handler that closes the return-apply activity's popup window and does nothing else.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final MallReturnApplyAct activity;

    DismissClickListener(MallReturnApplyAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
