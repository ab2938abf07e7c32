/*
 * Click handler that closes MineAlbum's popup window, reading the album's popupWindow field at
 * click time rather than at construction.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

class AlbumDismissListener implements View.OnClickListener {

    final MineAlbum album;

    AlbumDismissListener(MineAlbum mineAlbum) {
        super();
        this.album = mineAlbum;
    }

    @Override
    public void onClick(View v) {
        album.popupWindow.dismiss();
    }
}
