/*
 * Starts image selection for the add-goods screen from one of two sources chosen by sourceType,
 * then closes the source popup.
 */
package com.quadavio.sop.act.home.seller;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.quadavio.sop.common.AlbumActivity;
import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.ImageItem;

import java.util.List;

class ImageSourceClickListener implements View.OnClickListener {
    final SellerAddGoodsAct activity;
    final int sourceType;

    ImageSourceClickListener(SellerAddGoodsAct activity, int sourceType) {
        this.activity = activity;
        this.sourceType = sourceType;
    }

    @Override
    public void onClick(View v) {
        // Type 0 opens the in-app album. First the shared BitmapLoader list is refilled from the
        // activity's current images; the album is then opened with MAX_NUM 15, and its result
        // returns under request code 4096.
        if (sourceType == 0) {
            BitmapLoader.imageItems.clear();
            List<ImageItem> list = activity.toImageItems(activity.imageInfos);
            BitmapLoader.imageItems.addAll(list);
            Intent intent = new Intent(activity.activity, AlbumActivity.class);
            intent.putExtra("MAX_NUM", 15);
            activity.startActivityForResult(intent, 4096);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, 2);
        }
        activity.popupWindow.dismiss();
    }
}
