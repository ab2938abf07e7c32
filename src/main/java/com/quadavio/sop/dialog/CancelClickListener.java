/*
 * Closes the StringWheelDialog on the cancel click without calling its listener.
 */
package com.quadavio.sop.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final StringWheelDialog dialog;

    CancelClickListener(StringWheelDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
