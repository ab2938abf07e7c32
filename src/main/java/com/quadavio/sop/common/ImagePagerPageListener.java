/*
 * Updates the owner's page counter on each page change, showing a one-based position over
 * owner.pageCount; for example, position 0 of 5 shows "1/5".
 */
package com.quadavio.sop.common;

import android.support.v4.view.ViewPager;

class ImagePagerPageListener implements ViewPager.OnPageChangeListener {

	ImagePagerPageListener(final ImagePagerAct owner) {
		this.owner = owner;
	}

	final ImagePagerAct owner;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		owner.indexText.setText((position + 1) + "/" + owner.pageCount);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
