/*
 * Cancel handler for a confirmation dialog shown by MineAlbum: it only dismisses that dialog and
 * leaves the album's photos as they are.
 */
package com.quadavio.sop.act.mine;

import android.app.Dialog;
import android.view.View;

class AlbumDialogCancelListener implements View.OnClickListener {

    final MineAlbum album;
    final Dialog dialog;
    AlbumDialogCancelListener(MineAlbum mineAlbum, Dialog dialog) {
        super();
        this.album = mineAlbum;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
