/*
 * Forwards the empty view's retry click to the dialog listener's onRetry; the dialog stays open,
 * and with no listener nothing happens.
 */
package com.quadavio.sop.dialog;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final StringWheelDialog dialog;

    RetryClickListener(StringWheelDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onRetry();
        }
    }
}
