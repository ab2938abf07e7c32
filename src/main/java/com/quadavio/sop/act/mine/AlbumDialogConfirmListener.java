/*
 * Confirm handler for a MineAlbum dialog: it closes the dialog and then asks the album to delete
 * its selected photos.
 */
package com.quadavio.sop.act.mine;

import android.app.Dialog;
import android.view.View;

class AlbumDialogConfirmListener implements View.OnClickListener {

    final MineAlbum album;
    final Dialog dialog;

    AlbumDialogConfirmListener(MineAlbum mineAlbum,Dialog dialog) {
        super();
        this.album=mineAlbum;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog is gone before the deletion starts.
        dialog.dismiss();
        album.deleteSelectedPhotos();

    }
}
