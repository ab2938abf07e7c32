/*
 * Forwards a tap on any pager page to the adapter's OnPageClickListener, read at click time so a
 * listener set after the page was built still gets it.
 */
package com.quadavio.sop.adapter;

import android.view.View;

class PagerClickListener implements View.OnClickListener{
	final ImagePagerAdapter adapter;

	PagerClickListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v){
		adapter.clickListener.onPageClick();
	}
}
