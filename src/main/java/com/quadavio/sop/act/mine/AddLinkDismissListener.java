/*
 * Closes the dialog held in MineAddLinkAct's dialog field when the attached view is clicked, and
 * does nothing else.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

class AddLinkDismissListener implements View.OnClickListener {

    final MineAddLinkAct activity;

    AddLinkDismissListener(MineAddLinkAct addLinkAct) {
        super();
        this.activity = addLinkAct;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }

}
