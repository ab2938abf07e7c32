/*
 * Opens AlbumActivity with MAX_NUM set to 1, allowing at most one selection. The activity's dialog
 * is then dismissed after the album screen has been started.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.common.AlbumActivity;

class MineAddLinkAlbumClickListener implements View.OnClickListener {
    final MineAddLinkAct activity;

    MineAddLinkAlbumClickListener(MineAddLinkAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra("MAX_NUM", 1);
        activity.startActivity(intent);
        activity.dialog.dismiss();
    }
}
