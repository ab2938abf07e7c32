/*
 * Runs MineAddLinkAct.confirm first and dismisses the activity's dialog only afterwards, so
 * confirm runs while the dialog is still open.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

class MineAddLinkConfirmClickListener implements View.OnClickListener {
    final MineAddLinkAct activity;

    MineAddLinkConfirmClickListener(MineAddLinkAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirm();
        activity.dialog.dismiss();
    }
}
