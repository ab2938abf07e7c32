/*
 * Handles the done click on a StringWheelDialog: it always closes the dialog, then passes the
 * wheel's current index to the listener.
 */
package com.quadavio.sop.dialog;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final StringWheelDialog dialog;

    DoneClickListener(StringWheelDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // With no items loaded the click only closes the dialog; for items ["a","b","c"] with "b"
        // showing, the listener gets 1.
        if (dialog.items == null || dialog.items.size() == 0) return;
        int position = dialog.wheelView.getCurrentItem();

        if (dialog.listener != null) {
            dialog.listener.onItemSelected(position);
        }
    }
}
