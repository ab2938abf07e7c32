/*
 * Broadcast receiver for the add-goods screen: the "upload_photo" action makes the activity apply
 * its picked photos, and any other action is ignored.
 */
package com.quadavio.sop.act.home.seller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UploadPhotoReceiver extends BroadcastReceiver {
    final SellerAddGoodsAct activity;

    UploadPhotoReceiver(SellerAddGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "upload_photo":
                activity.applyPickedPhotos();
                break;
            default:
                break;
        }
    }
}
