/*
 * The close icon dismisses the update dialog and records the offered version as ignored.
 */
package com.quadavio.sop.dialog;

import android.view.View;

class UpdateCloseListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateCloseListener(UpdateDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.ignoreVersion();
    }
}
