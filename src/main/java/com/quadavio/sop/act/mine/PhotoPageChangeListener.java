/*
 * Keeps the photo pager's indicator text in step with the selected page and ignores scroll events.
 */
package com.quadavio.sop.act.mine;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoImagePagerAct activity;

	PhotoPageChangeListener(PhotoImagePagerAct activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Java evaluates position + 1 as a number before concatenating, so position 2 with
		// totalCount 5 shows "3/5".
		activity.indicatorText.setText(position + 1 + "/" + activity.totalCount);
	}
}
