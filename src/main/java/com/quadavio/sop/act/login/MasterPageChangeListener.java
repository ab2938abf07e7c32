package com.quadavio.sop.act.login;

import android.support.v4.view.ViewPager;
import android.widget.TabHost;

import com.quadavio.sop.R;

/** 
 * 大咖页面切换后,改变当前标签页和当前页码的监听器 
 */
class MasterPageChangeListener implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
	final MasterAct owner;

	MasterPageChangeListener(MasterAct act){
		owner=act;
	}

	/** A tapped tab turns the pager to its page; that page selects the same tab again, which changes nothing. */
	@Override
	public void onTabChanged(String tabId) {
		owner.viewPager.setCurrentItem(owner.tabHost.getCurrentTab());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Shown page numbers start at 1, so item 0 of 5 pages reads "1/5".
		int pageNum=owner.viewPager.getCurrentItem()+1;
		// Tabs and pages share indexes, so tab i must belong to page i.
		owner.tabHost.setCurrentTab(owner.viewPager.getCurrentItem());//动态显示大咖标题
		owner.pageCountView.setText(pageNum+"/"+owner.pages.size()); //动态显示大咖条目
		// dotViews needs at least pages.size() entries.
		for (int i=0;i<owner.pages.size();i++){//分页点的选中变化
			if (i!=position){
				owner.dotViews[i].setImageResource(R.drawable.dazongshi_gray);
			}
		}
		owner.dotViews[position].setImageResource(R.drawable.dazongshi_red);
	}

}
