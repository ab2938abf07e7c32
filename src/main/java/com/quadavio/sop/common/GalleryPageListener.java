/*
 * Copies the selected page position into owner.currentIndex, which GalleryItemClickListener reads
 * to pick the URL to preload. Scroll callbacks are left empty.
 */
package com.quadavio.sop.common;

import android.support.v4.view.ViewPager;

class GalleryPageListener implements ViewPager.OnPageChangeListener{

    GalleryPageListener( final GalleryActivity owner) {
        this.owner = owner;
    }
    final GalleryActivity owner;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
