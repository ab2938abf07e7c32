/*
 * Item-click handler for the return-apply photo grid. Tapping an existing image opens the gallery
 * at that index, while tapping the cell just past the last image starts adding a picture.
 */
package com.quadavio.sop.act.home.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadavio.sop.common.GalleryActivity;
import com.quadavio.sop.util.BitmapLoader;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final MallReturnApplyAct activity;

    PhotoItemClickListener(MallReturnApplyAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the cell after the last image is the "add" slot
        if (position == BitmapLoader.imageItems.size()) {
            activity.addPicture(0);
            return;
        }
        Intent intent = new Intent(activity.activity, GalleryActivity.class);
        // The tapped index travels in the ID extra, and the position extra is the fixed string
        // "1".
        intent.putExtra("position", "1");
        intent.putExtra("ID", position);
        activity.startActivity(intent);
    }
}
