/*
 * Slides the indicator line under the order tabs when the ViewPager settles on a page, and checks
 * the matching radio button so the tabs and pages stay in step. Each slide starts where the last
 * one ended.
 */
package com.quadavio.sop.act.home.seller;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;

import com.quadavio.sop.util.ScreenUtils;

/**负责移动ViewPager是，底部横线的移动处理*/
 class OrderTabPageListener implements ViewPager.OnPageChangeListener {

	/**
	 * Left offset in pixels where the indicator line currently rests; it starts at 0, the first
	 * tab.
	 */
	private int startLeft;
	final SellerOrderTabFragment fragment;

	 OrderTabPageListener(SellerOrderTabFragment tabFragment ){
		fragment = tabFragment;
	}

	/**
	 * 翻第N页。
	 * page
	 *            第N页
	 */
	@Override
	public void onPageSelected(int page) {


		int width = ScreenUtils.getScreenWidth(fragment.getActivity());//取到屏幕宽度
		// Each of the four tabs spans a quarter of the screen: on a 1080-pixel screen, page 2
		// gives 1080 * 2 / 4 = 540.
		int offset = (int) (width * page / 4);

		animateLine( startLeft, offset);

		((RadioButton) fragment.tabGroup.getChildAt(page)).setChecked(true);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	
	}

	/**
	 * 做移动动画
	 * startLeft
	 *            起点
	 * endLeft
	 *            终点
	 */
	private void animateLine(int startLeft, int endLeft) {
		TranslateAnimation animation = new TranslateAnimation(startLeft,
				endLeft, 0, 0);
		// fillAfter keeps the line at its end position once the animation finishes.
		animation.setFillAfter(true);
		animation.setDuration(200);
		fragment.tabLine.startAnimation(animation);
		// Stored so the next page change animates from here.
		this.startLeft = endLeft;
	}

}
