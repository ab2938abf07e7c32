/*
 * Keeps a row of dot indicators in step with a paged banner. When a page is selected, every dot is
 * reset to the unselected image, then the dot for the selected page gets the selected image.
 */
package com.quadavio.sop.act.home.mall;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadavio.sop.R;
import com.quadavio.sop.util.SimplePageChangeListener;

import java.util.ArrayList;

class GoodsBannerPageListener extends SimplePageChangeListener {
	
	final MallGoodsDetailAct activity;
	final ArrayList pageItems;
	final LinearLayout indicatorLayout;
	
	GoodsBannerPageListener(MallGoodsDetailAct activity, ArrayList pageItems,
			LinearLayout indicatorLayout) {
		this.activity = activity;
		this.pageItems = pageItems;
		this.indicatorLayout = indicatorLayout;
	}

	@Override
	public void onPageSelected(int position) {
		// Brings the position back into range by repeated subtraction so it can index the
		// indicator children, e.g. 7 with 3 items gives 1.
		while (position >= pageItems.size()) {
			position -= pageItems.size();
		}
		for (int i = 0; i < pageItems.size(); i++) {
			ImageView img = (ImageView) indicatorLayout.getChildAt(i);
			img.setImageResource(R.drawable.icon_list_noselect);
		}
		ImageView img = (ImageView) indicatorLayout.getChildAt(position);
		img.setImageResource(R.drawable.icon_list_select);
	}
}
