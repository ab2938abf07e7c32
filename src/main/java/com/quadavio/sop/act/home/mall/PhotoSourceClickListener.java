/*
 * Click handler for the photo-source choice in the return-apply popup. Mode 0 opens the in-app
 * album, and any other mode opens the system image picker for a result; either way the popup is
 * closed afterwards.
 */
package com.quadavio.sop.act.home.mall;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.quadavio.sop.common.AlbumActivity;

class PhotoSourceClickListener implements View.OnClickListener {
    final MallReturnApplyAct activity;
    final int mode;

    PhotoSourceClickListener(MallReturnApplyAct act, int mode) {
        activity = act;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 0) {
            Intent intent1 = new Intent(activity.activity, AlbumActivity.class);
            // The album is started without a result request and limited to at most 4 selections.
            intent1.putExtra("MAX_NUM", 4);
            activity.startActivity(intent1);
        } else {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 2 identifies this picker's result when it comes back to the activity.
            activity.startActivityForResult(intent, 2);
        }
        // Dismissal runs after both branches, so the popup closes whichever source was chosen.
        activity.popupWindow.dismiss();
    }
}
