/*
 * Click handler for one choice in the return-apply popup: it opens the camera with its stored
 * position, then closes the popup.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

class ChoiceClickListener implements View.OnClickListener {
    final MallReturnApplyAct activity;
    final int position;

    ChoiceClickListener(MallReturnApplyAct activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.openCamera(position);
        activity.popupWindow.dismiss();
    }
}
