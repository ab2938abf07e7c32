/*
 * The next button dismisses the update dialog and records the offered version as ignored.
 */
package com.quadavio.sop.dialog;

import android.view.View;

class UpdateNextListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateNextListener(UpdateDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.ignoreVersion();
    }
}
