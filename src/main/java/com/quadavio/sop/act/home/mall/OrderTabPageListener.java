/*
 * Slides the tab underline of the order screen to the selected page with a 300 ms horizontal
 * translate animation.
 */
package com.quadavio.sop.act.home.mall;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

import com.quadavio.sop.util.ScreenUtils;

class OrderTabPageListener implements ViewPager.OnPageChangeListener {
	final MallOrderAct activity;
	/**
	 * Last x offset the underline was moved to, in pixels; it starts at 0, the first tab.
	 */
	private int indicatorPosition;
	
	OrderTabPageListener(MallOrderAct activity) {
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
		int screenWidth = ScreenUtils.getScreenWidth(activity.activity);
		// Each tab takes an equal share of the screen width, e.g. 1080 px and 4 fragments put page
		// 2 at 540.
		int newPosition = screenWidth * position / activity.fragments.length;
		animateIndicator(indicatorPosition, newPosition);
	}
	
	private void animateIndicator(int startPosition, int newPosition) {
		TranslateAnimation trans = new TranslateAnimation(startPosition, newPosition, 0, 0);
		// fillAfter keeps the line at its end offset once the animation finishes, and the next
		// animation starts from the stored offset.
		trans.setFillAfter(true);
		trans.setDuration(300);
		activity.lineScroll.startAnimation(trans);
		indicatorPosition = newPosition;
	}
}
