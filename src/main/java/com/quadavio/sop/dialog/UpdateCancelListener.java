/*
 * Treats cancelling the update dialog with the back key as "not now" by recording the offered
 * version as ignored.
 */
package com.quadavio.sop.dialog;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnCancelListener {

    final UpdateDialog dialog;

    UpdateCancelListener(UpdateDialog d) {
        this.dialog = d;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // this.dialog is needed because the parameter of the same name shadows the field.
        this.dialog.ignoreVersion();
    }
}
