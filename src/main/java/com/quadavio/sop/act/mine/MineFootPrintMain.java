/*
 * Shows two fragment pages, footprints and visitors, in a ViewPager, with a TabHost strip above it
 * and an underline that slides between the two halves of the screen. The TabHost tabs hold only
 * empty placeholder content, and the real pages come from TabsAdapter. The adapter listens to both
 * widgets, so tapping a tab turns the pager, and swiping the pager selects the tab and moves the
 * underline.
 */
package com.quadavio.sop.act.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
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

/**
 * 我的足迹/我的访客
 * 
 */
public class MineFootPrintMain extends FragmentActivity implements View.OnClickListener{
	/**
	 * Parallel to tabTitles, index for index; each title is also used as the tab's tag, and
	 * initTabs loops over this array's length.
	 */
	private Class[] tabClasses = {FootprintFragment.class, VisitorFragment.class};
	private String[] tabTitles = {"我的足迹", "我的访客"};
	private TabHost tabHost;

	private LayoutInflater inflater;
	View indicatorLine;
	TabsAdapter tabsAdapter;
	ViewPager pager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_footprint_main);
		initTabs();
	}

	/**
	 * The inflater is set before the loop because createTabView needs it.
	 */
	private void initTabs() {
		findViewById(R.id.top_banner_left).setOnClickListener(this);

		inflater = LayoutInflater.from(this);
		indicatorLine = findViewById(R.id.line_scroll);
	
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() must run before any tab is added to a TabHost found by id.
		tabHost.setup();
		int count = tabClasses.length;
		pager = (ViewPager) findViewById(R.id.pager);
		tabsAdapter = new TabsAdapter(this, tabHost, pager);
		for (int i = 0; i < count; i++) {
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i]).setIndicator(createTabView(i));
			tabsAdapter.addTab(tabSpec, tabClasses[i], null);
		}
	}
	
	/**
	 * Moves the underline sideways between pixel offsets over 300 ms; fillAfter keeps it drawn at
	 * the end offset, because the view's layout position itself never changes.
	 */
	private void slideIndicator(int from, int to) {
		TranslateAnimation trajectory = new TranslateAnimation(from, to, 0, 0);
		trajectory.setFillAfter(true);
		trajectory.setDuration(300);
		indicatorLine.startAnimation(trajectory);
	}
	
	public class TabsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
		private final Activity activity;
		private final TabHost tabHost;
		private final ViewPager viewPager;
		private final ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
		/**
		 * Offset of the second tab's half of the screen, and so the underline's position there.
		 */
		int halfScreenWidth; 
		final class TabInfo {
			private final String tag;
			private final Class<?> fragmentClass;
			private final Bundle args;
			
			TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
				this.tag = tag;
				this.fragmentClass = fragmentClass;
				this.args = args;
			}
		}
		
		/**
		 * Gives each tab a zero-size empty view, because the visible content lives in the
		 * ViewPager.
		 */
		class DummyTabFactory implements TabHost.TabContentFactory {
			private final Context context;

			public DummyTabFactory(Context context) {
				this.context = context;
			}

			@Override
			public View createTabContent(String tag) {
				View v = new View(context);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		}

		public TabsAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
			super(activity.getSupportFragmentManager());
			this.activity = activity;
			this.tabHost = tabHost;
			this.viewPager = pager;
			this.tabHost.setOnTabChangedListener(this);

			this.viewPager.setAdapter(this);
			this.viewPager.setOnPageChangeListener(this);
			halfScreenWidth = ScreenUtils.getScreenWidth(activity) / 2;
		}
		
		/**
		 * Appends to tabInfos and to the TabHost in the same order, so tab index and page position
		 * match; notifyDataSetChanged lets the pager see the new count.
		 */
		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
			tabSpec.setContent(new DummyTabFactory(activity));
			String tag = tabSpec.getTag();
			TabInfo info = new TabInfo(tag, clss, args);
			tabInfos.add(info);
			tabHost.addTab(tabSpec);

			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return tabInfos.size();
		}

		/**
		 * FragmentPagerAdapter calls this only when it holds no fragment yet for the position; the
		 * fragment is built by class name with the stored args, which are null for both tabs here.
		 */
		@Override
		public Fragment getItem(int position) {
			TabInfo info = tabInfos.get(position);	
			return Fragment.instantiate(activity, info.fragmentClass.getName(), info.args);
		}

		@Override
		public void onTabChanged(String tabId) {
			int position = tabHost.getCurrentTab();
			viewPager.setCurrentItem(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		/**
		 * Focus on the tab widget's children is blocked while the tab is switched and then
		 * restored. setCurrentTab calls back into onTabChanged, which asks the pager for the page
		 * it already shows.
		 */
		@Override
		public void onPageSelected(int position) {
			TabWidget widget = tabHost.getTabWidget();
			int oldFocusability = widget.getDescendantFocusability();
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			tabHost.setCurrentTab(position);
			widget.setDescendantFocusability(oldFocusability);
			
			//indicator position
			switch (position) {
			// On a 1080-pixel screen, page 0 slides the underline from 540 to 0 and page 1 from 0
			// to 540; any other position leaves it where it is.
			case 0:
				slideIndicator(halfScreenWidth, 0);
				break;
			case 1:
				slideIndicator(0, halfScreenWidth);
				break;

			default:
				break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	private View createTabView(int position) {
		View view = inflater.inflate(R.layout.dongtai_rank_tab_item, null);
		TextView text = (TextView) view.findViewById(R.id.dongtai_rank_tab_item);
		text.setText(tabTitles[position]);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_banner_left:
			finish();
			return;
		default:
			break;
		}
	}
}
