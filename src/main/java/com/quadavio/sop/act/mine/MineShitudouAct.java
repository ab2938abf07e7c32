/*
 * Shows two fragment pages under a row of tabs, keeping a TabHost and a ViewPager in step through
 * one adapter, and closes the screen or opens the trade record screen from the top banner.
 * initViews builds the tabs from the parallel tabClasses and tabTitles arrays. TabPagerAdapter is
 * both the pager's adapter and the listener on both widgets, so tapping a tab moves the pager and
 * swiping the pager selects the tab. Each page change also slides the lineScroll indicator between
 * the left and right halves of the screen.
 */
package com.quadavio.sop.act.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.util.ScreenUtils;

import java.util.ArrayList;

public class MineShitudouAct extends FragmentActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_shitudou_main);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.top_banner_left).setOnClickListener(this);
		findViewById(R.id.theme_top_banner_right).setOnClickListener(this);

		inflater = LayoutInflater.from(this);
		lineScroll = findViewById(R.id.line_scroll);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before any tab is added, because this TabHost is found by id rather
		// than being hosted by a TabActivity.
		tabHost.setup();

		// The loop is sized by tabClasses, so tabTitles needs at least as many entries. Entry i of
		// both arrays describes tab i.
		int count = tabClasses.length;
		viewPager = (ViewPager) findViewById(R.id.pager);
		// The adapter attaches itself to the pager and the TabHost in its constructor, so it must
		// exist before the loop calls addTab.
		adapter = new TabPagerAdapter(this, tabHost, viewPager);
		for (int i = 0; i < count; i++) {
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
			adapter.addTab(tabSpec, tabClasses[i], null);
		}
	}
	ViewPager viewPager;
	TabPagerAdapter adapter;

	View lineScroll;

	/**
	 * Shifts the indicator line from startX to endX pixels, relative to its layout position, over
	 * 300 ms. setFillAfter keeps the line at endX after the animation ends, so the next slide
	 * starts where the line rests.
	 */
	private void slideIndicator(int startX, int endX) {
		TranslateAnimation animation = new TranslateAnimation(startX, endX, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);

		lineScroll.startAnimation(animation);
	}

	/**
	 * 生成一个TAB，并设置title
	 */
	private View createTabView(int index) {
		View view = inflater.inflate(R.layout.dongtai_rank_tab_item, null);
		TextView textView = (TextView) view.findViewById(R.id.dongtai_rank_tab_item);
		textView.setText(tabTitles[index]);
		return view;
	}

	private LayoutInflater inflater;

	/**
	 * TAB父类
	 * 
	 * @see TabHost
	 */
	private TabHost tabHost;

	private Class[] tabClasses = { GoldBeanFragment.class, GreenBeanFragment.class };
	private String[] tabTitles = { "金豆", "绿豆" };

	public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

		private final Activity activity;
		private final TabHost tabHost;
		private final ViewPager viewPager;
		private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
		/**
		 * Half the screen width in pixels, read once when the adapter is built. On a 1080 px wide
		 * screen it is 540, the x offset of the indicator under the second tab.
		 */
		int halfScreenWidth;

		public TabPagerAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
			super(activity.getSupportFragmentManager());
			this.activity = activity;
			this.tabHost = tabHost;
			this.viewPager = pager;
			this.tabHost.setOnTabChangedListener(this);
			this.viewPager.setAdapter(this);
			this.viewPager.setOnPageChangeListener(this);

			halfScreenWidth = ScreenUtils.getScreenWidth(this.activity) / 2;
		}

		/**
		 * Each tab gets an empty placeholder as its content, because the pager shows the page. The
		 * TabInfo is appended in the same order as the TabHost tab, so tab index and page position
		 * stay equal. notifyDataSetChanged tells the pager that getCount has grown, since the
		 * adapter was attached before any tab existed.
		 */
		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
			tabSpec.setContent(new DummyTabContentFactory(activity));
			String tag = tabSpec.getTag();

			TabInfo info = new TabInfo(tag, clss, args);
			tabs.add(info);
			tabHost.addTab(tabSpec);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return tabs.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Builds a new fragment from the stored class name and arguments. FragmentPagerAdapter
			// calls this only for a position it holds no fragment for yet.
			TabInfo info = tabs.get(position);
			return Fragment.instantiate(activity, info.clazz.getName(), info.args);
		}

		@Override
		public void onTabChanged(String tabId) {
			// Tab index and page position are the same number, so the tab's index goes straight to
			// the pager, which then reports the page through onPageSelected.
			int position = tabHost.getCurrentTab();
			this.viewPager.setCurrentItem(position);
		}

		/**
		 * ViewPager页面滚动时调用
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * ViewPager页面改变时调用此方法
		 */
		@Override
		public void onPageSelected(int position) {
			TabWidget widget = tabHost.getTabWidget();
			int oldFocusability = widget.getDescendantFocusability();
			// Descendant focus is blocked while the tab is switched, so selecting a tab after a
			// swipe does not pull focus into the tab widget. The old setting is restored right
			// after.
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			tabHost.setCurrentTab(position);
			widget.setDescendantFocusability(oldFocusability);

			// Only positions 0 and 1 move the indicator, matching the two entries of tabClasses.
			// For page 1 on a 1080 px screen the line slides from 0 to 540; for page 0 it slides
			// back from 540 to 0.
			switch (position) {
			case 0:
				slideIndicator(halfScreenWidth, 0);
				break;
			case 1:
				slideIndicator(0, halfScreenWidth);
				break;
			}
		}

		/**
		 * ViewPager页面滚动状态改变时调用
		 */
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		class DummyTabContentFactory implements TabHost.TabContentFactory {
			private final Context context;

			public DummyTabContentFactory(Context context) {
				this.context = context;
			}

			@Override
			public View createTabContent(String tag) {
				// An empty view with zero minimum size, so the TabHost's own content area takes no
				// room next to the pager.
				View v = new View(context);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		}

		/**
		 * Holds the fragment class and arguments that getItem uses to build one tab's page, along
		 * with the tab's tag.
		 */
		final class TabInfo {
			private final String tag;
			private final Class<?> clazz;
			private final Bundle args;

			TabInfo(String tag, Class<?> clazz, Bundle args) {
				this.tag = tag;
				this.clazz = clazz;
				this.args = args;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left banner button closes this screen; the right one opens
		// MineWalletShitudouTradeRecordAct on top of it.
		case R.id.top_banner_left:
			finish();
			break;

		case R.id.theme_top_banner_right:
			Intent intent = new Intent(MineShitudouAct.this, MineWalletShitudouTradeRecordAct.class);
			startActivity(intent);
			break;
		}
	}
}
