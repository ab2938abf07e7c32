/*
 * Handles the camera option of the album popup. It asks MineAlbum to take a photo, then closes the
 * popup held in the album's popupWindow field.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

class AlbumCameraListener implements View.OnClickListener {

    final MineAlbum album;

    AlbumCameraListener(MineAlbum mineAlbum) {
        super();
        this.album = mineAlbum;
    }

    @Override
    public void onClick(View v) {
        album.takePhoto();
        // The popup is dismissed only after takePhoto has been called.
        album.popupWindow.dismiss();
    }
}
