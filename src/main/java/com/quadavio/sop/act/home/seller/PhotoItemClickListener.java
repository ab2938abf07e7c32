/*
 * Handles taps on the add-goods photo grid: the cell just past the last photo opens the photo
 * popup, and any photo cell opens the photo editor at that photo with the current photo list.
 */
package com.quadavio.sop.act.home.seller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadavio.sop.util.BitmapLoader;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final SellerAddGoodsAct addGoodsAct;

    PhotoItemClickListener(SellerAddGoodsAct addGoodsAct) {
        this.addGoodsAct = addGoodsAct;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // With 3 photos, cells 0 to 2 are photos and position 3 is the extra add cell, so only
        // that cell opens the popup.
        if (position == addGoodsAct.imageInfos.size()) {
            addGoodsAct.showPhotoPopup(0);
        } else {
            for (int i = 0; i < addGoodsAct.imageInfos.size(); i++) {
                // The shared static BitmapLoader.imageItems is refilled from the current
                // imageInfos before the editor starts.
                BitmapLoader.imageItems.clear();
                BitmapLoader.imageItems.addAll(addGoodsAct.toImageItems(addGoodsAct.imageInfos));
            }
            Intent intent = new Intent(addGoodsAct.activity,
                    SellerEditPhotoActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("urls", addGoodsAct.imageInfos);
            // Request code 4113 identifies this editor's result when it comes back to the
            // add-goods screen.
            addGoodsAct.startActivityForResult(intent, 4113);
        }
    }

}
