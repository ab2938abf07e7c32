/*
 * Cancel handler for a MineLinkAct confirmation dialog: it only dismisses the dialog, so no links
 * are deleted.
 */
package com.quadavio.sop.act.mine;

import android.app.Dialog;
import android.view.View;

class LinkDialogCancelListener implements View.OnClickListener {

    final MineLinkAct link;
    final Dialog dialog;

    LinkDialogCancelListener(MineLinkAct mineLinkAct, Dialog dialog) {
        super();
        this.link = mineLinkAct;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
