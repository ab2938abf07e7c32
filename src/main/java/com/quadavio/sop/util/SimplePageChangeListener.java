/*
 * Adapter with empty scroll callbacks, leaving subclasses to implement only onPageSelected.
 */
package com.quadavio.sop.util;

import android.support.v4.view.ViewPager;

public abstract class SimplePageChangeListener implements ViewPager.OnPageChangeListener {
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
