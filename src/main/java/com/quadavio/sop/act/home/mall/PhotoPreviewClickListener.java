/*
 * Click handler for one banner page that opens the gallery showing all of the adapter's image URLs
 * at this page's index.
 */
package com.quadavio.sop.act.home.mall;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.common.GalleryActivity;

class PhotoPreviewClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int position;

    PhotoPreviewClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, GalleryActivity.class);
        // The full URL list is passed so the gallery can page through every banner image, not only
        // the tapped one.
        intent.putStringArrayListExtra("urls", adapter.items);
        intent.putExtra("position", "1");
        intent.putExtra("ID", position);
        adapter.context.startActivity(intent);
    }
}
