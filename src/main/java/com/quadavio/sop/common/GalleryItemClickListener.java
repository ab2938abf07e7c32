/*
 * When an item in the list it is set on is tapped, closes the owner's dialog. It then hands
 * FileUtil.preloadImage the URL of the page at currentIndex, or an empty string when the gallery
 * has no URL list.
 */
package com.quadavio.sop.common;

import android.view.View;
import android.widget.AdapterView;

import com.quadavio.sop.util.FileUtil;

class GalleryItemClickListener implements AdapterView.OnItemClickListener{
    GalleryItemClickListener(final GalleryActivity owner) {
        this.owner = owner;
    }
    final GalleryActivity owner;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.dialog.dismiss();
        FileUtil.preloadImage(owner.urls != null ? owner.urls.get(owner.currentIndex) : "");
    }
}
