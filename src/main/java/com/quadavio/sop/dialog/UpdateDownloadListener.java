/*
 * The update button dismisses and starts the download without marking the version ignored, so
 * later checks offer it again.
 */
package com.quadavio.sop.dialog;

import android.view.View;

class UpdateDownloadListener implements View.OnClickListener {
    final UpdateDialog dialog;

    UpdateDownloadListener(UpdateDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.downloadInBackground();
    }
}
