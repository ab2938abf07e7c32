/*
 * Click handler in MineAlbum's popup that launches AlbumActivity and then closes the popup.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.common.AlbumActivity;

class AlbumOpenListener implements View.OnClickListener {

    final MineAlbum album;

    AlbumOpenListener(MineAlbum mineAlbum) {
        super();
        this.album = mineAlbum;
    }

    @Override
    public void onClick(View v) {
        // The album activity is the Context, so the new screen opens on top of it; the popup is
        // dismissed only after startActivity returns.
        Intent intent = new Intent(album, AlbumActivity.class);
        album.startActivity(intent);
        album.popupWindow.dismiss();
    }
}
