/*
 * Switches the detail screen's title bar between the theme_yellow_50 color and transparent,
 * depending on whether the scroll offset has passed the header's height.
 */
package com.quadavio.sop.act.home.mall;

import com.quadavio.sop.R;
import com.quadavio.sop.widget.ScrollChangeScrollView;

class GoodsDetailScrollListener implements ScrollChangeScrollView.OnScrollListener {
	final MallGoodsDetailAct activity;
	
	GoodsDetailScrollListener(MallGoodsDetailAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollChanged(int x, int y, int oldx, int oldy) {
		// The header height is read on the first scroll and cached on the activity, because it is
		// 0 before layout; a cached 0 is read again on the next scroll.
		if (activity.headerHeight == 0) {
			activity.headerHeight = activity.headerView.getHeight();
		}
		if (y > activity.headerHeight) {
			activity.titleBar.setBackgroundColor(activity.getResources().getColor(R.color.theme_yellow_50));
		} else {
			activity.titleBar.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
		}
	}
}
