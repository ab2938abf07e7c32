/*
 * When the save-image dialog is confirmed, starts a new ImageDownloadTask on the owning
 * WebImageAct with no arguments, since the task reads the owner's imageUrl; cancel does nothing.
 */
package com.quadavio.sop.common;

import com.quadavio.sop.util.TipsDialog;

class SaveImageConfirmListener implements TipsDialog.TipsListener {
    SaveImageConfirmListener(final WebImageAct owner) {
        this.owner = owner;
    }

    final WebImageAct owner;

    @Override
    public void onConfirm() {
        owner.new ImageDownloadTask().execute(new String[0]);
    }

    @Override
    public void onCancel() {
    }
}
