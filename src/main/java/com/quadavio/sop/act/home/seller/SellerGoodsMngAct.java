/*
 * Shows a seller's goods in two swipeable tabs, plus a drop-down category menu under the top
 * banner. Each tab is a SellerGoodsListFragment, given a status argument of 1 for the first tab
 * and 0 for the second. initTabs builds a TabPagerAdapter that keeps the TabHost and ViewPager in
 * step and slides an indicator line between the two halves of the screen. The right banner button
 * first fetches categories from /buyer/home/class, and only a later tap opens the menu.
 * postRefreshEvent reloads both lists through EventBus while this activity is registered, which is
 * between onCreate and onDestroy.
 */
package com.quadavio.sop.act.home.seller;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.tagclound.TagCloudAdapter;
import com.quadavio.sop.common.tagclound.TagCloudLayout;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.model.GoodsClass;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ScreenUtils;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Acts both as the click listener for the banner buttons and as the ResultListener for its own
 * ApiClient requests, so the category reply arrives in onResponse.
 */
public class SellerGoodsMngAct extends FragmentActivity implements
		OnClickListener, ResultListener {
	private Activity activity;
	private LayoutInflater inflater;
	private String[] tabTitles = { "出售中", "已下架" };
	/**
	 * An entry is set only when the pager adapter's getItem creates the fragment at that position,
	 * so entries stay null until the pager has built them.
	 */
	Fragment[] fragments;
	private TabHost tabHost;
	ViewPager pager;
	View lineView;
	TabPagerAdapter pagerAdapter;
	TagCloudLayout tagCloud;
	/**
	 * selectTag sets both to the same index, and the menu opens with index 0, which is the entry
	 * that onResponse prepends.
	 */
	int selectedIndex, lastIndex;
	/**
	 * Built from goodsClasses on the first menu opening and in the same order, so a tag index
	 * equals a goodsClasses index.
	 */
	private ArrayList<String> tagNames;
	/**
	 * Null until the class request succeeds; onResponse then prepends an entry with classid -1, so
	 * a reply of 5 classes gives 6 entries.
	 */
	ArrayList<GoodsClass> goodsClasses;
	PopupWindow rightMenu;
	private RelativeLayout topBanner;
	TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.seller_goods_mng);
		findViewById(R.id.top_banner_right).setOnClickListener(this);
		topBanner = (RelativeLayout) findViewById(R.id.theme_top_banner);
		titleView = (TextView) findViewById(R.id.tv_title);
		initTabs();
		// Registered after initTabs, so the fragments array already exists when an event can
		// arrive; onDestroy unregisters it so the bus stops holding this activity.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this for each posted RefreshEvent; both lists reload only if the pager has
	 * created both fragments, otherwise the event is dropped.
	 */
	public void onEvent(RefreshEvent event) {
		if (event != null) {
			if (fragments != null && fragments[0] != null
					&& fragments[1] != null) {
				((SellerGoodsListFragment) fragments[0]).refresh();
				((SellerGoodsListFragment) fragments[1]).refresh();
			}
		}
	}

	/**
	 * Static, so other screens can ask for a reload without a reference to this activity; it does
	 * nothing unless an instance is registered.
	 */
	public static void postRefreshEvent() {
		EventBus.getDefault().post(new RefreshEvent());
	}

	private static class RefreshEvent {

	}

	private void hideKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 2);
		}
	}

	/**
	 * Works as a toggle: calling it while the menu is showing dismisses the menu. The popup, tag
	 * cloud and listeners are built on the first opening only, and later calls reuse them.
	 */
	private void showRightMenu() {
		hideKeyboard();
		if (rightMenu != null && rightMenu.isShowing()) {
			rightMenu.dismiss();
		} else {
			if (rightMenu == null) {
				if (tagNames == null) {
					// goodsClasses is not null-checked here; onClick calls this only once the list
					// is non-empty.
					tagNames = new ArrayList<String>(goodsClasses.size());
					for (int i = 0; i < goodsClasses.size(); i++) {
						tagNames.add(goodsClasses.get(i).classname);
					}
				}
				TagCloudAdapter cloudAdapter = new TagCloudAdapter(this,
						tagNames);
				LinearLayout menuLayout = (LinearLayout) getLayoutInflater()
						.inflate(R.layout.seller_goods_mng_right_menu, null);
				tagCloud = (TagCloudLayout) menuLayout
						.findViewById(R.id.tagcloud);
				tagCloud.setSingleSelected(true);
				tagCloud.setAdapter(cloudAdapter);
				selectTag(0);
				tagCloud.setItemClickListener(new TagClickListener(this));
				OnClickListener menuClickListener = new RightMenuClickListener(
						this);
				menuLayout.findViewById(R.id.button1).setOnClickListener(
						menuClickListener);
				menuLayout.findViewById(R.id.button2).setOnClickListener(
						menuClickListener);
				// measure(0, 0) passes unspecified specs, so the layout reports its natural
				// height, which becomes the popup height; the popup width is the full screen
				// width.
				menuLayout.measure(0, 0);
				rightMenu = new PopupWindow(menuLayout,
						ScreenUtils.getScreenWidth(this),
						menuLayout.getMeasuredHeight());
				rightMenu.setAnimationStyle(R.style.top_popupAnimation);
				rightMenu.setOutsideTouchable(true);
				// A background, even a transparent one, is what lets outside touches dismiss the
				// popup together with setOutsideTouchable.
				rightMenu.setBackgroundDrawable(new ColorDrawable(0));
				rightMenu.setFocusable(true);
			}
			rightMenu.showAsDropDown(topBanner);
		}
	}

	/**
	 * tagCloud must already exist, so this runs only after showRightMenu has built the cloud.
	 */
	final void selectTag(int index) {
		selectedIndex = index;
		tagCloud.setItemSelected(selectedIndex, true);
		lastIndex = index;
	}

	/**
	 * tabHost.setup() must run before any tab is added, and the adapter must exist before addTab.
	 * Tab i gets tabTitles[i] as its tag and a status value in its own Bundle.
	 */
	private void initTabs() {
		findViewById(R.id.top_banner_left).setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		lineView = findViewById(R.id.line_scroll);
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		pager = (ViewPager) findViewById(R.id.pager);
		pagerAdapter = new TabPagerAdapter(this, tabHost, pager);
		fragments = new Fragment[tabTitles.length];
		Bundle args = new Bundle();
		args.putInt("status", 1);
		TabSpec tabSpec = tabHost.newTabSpec(tabTitles[0]).setIndicator(
				createTabIndicator(0));
		pagerAdapter.addTab(tabSpec, SellerGoodsListFragment.class, args);
		Bundle args1 = new Bundle();
		args1.putInt("status", 0);
		TabSpec tabSpec1 = tabHost.newTabSpec(tabTitles[1]).setIndicator(
				createTabIndicator(1));
		pagerAdapter.addTab(tabSpec1, SellerGoodsListFragment.class, args1);
	}

	/**
	 * Offsets are in pixels from the line's layout position, and fill-after leaves the line at the
	 * end offset. Example: with pageWidth 540, moving to page 1 animates from 0 to 540.
	 */
	private void slideLine(int prevPosition, int curPosition) {
		TranslateAnimation anim = new TranslateAnimation(prevPosition,
				curPosition, 0f, 0f);
		anim.setFillAfter(true);// True:图片停在动画结束位置
		anim.setDuration(200);
		lineView.startAnimation(anim);
	}

	/**
	 * 
	 * 创建TabIndicator的主题布局
	 */
	private View createTabIndicator(int index) {
		View view = inflater.inflate(R.layout.dongtai_rank_tab_item, null);
		((TextView) view.findViewById(R.id.dongtai_rank_tab_item))
				.setText(tabTitles[index]);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_banner_left:
			finish();
			break;
		case R.id.top_banner_right:
			// The first tap only sends the request, and the menu opens on a later tap once
			// onResponse has stored the classes. An empty list leaves the button inert and is
			// never requested again.
			if (goodsClasses == null) {
				String mallType = SessionUtil.getMallType(this);
				RequestParams params = new RequestParams();
				// Mall type "3" sends malltype 0 and "4" sends 1; any other type sends no malltype
				// parameter.
				switch (mallType) {
				case "3":
					params.put("malltype", 0);
					break;
				case "4":
					params.put("malltype", 1);
					break;
				}
				new ApiClient(SellerGoodsMngAct.this).post("/buyer/home/class",
						params, this);
			} else if (goodsClasses.size() == 0) {
			} else {
				showRightMenu();
			}
			break;
		}
	}

	@Override
	public void onResponse(String methodName, String json) {
		// The reply is unwrapped from BaseItem. On failure its error message is toasted; on
		// success the result is serialized again and parsed as the target type.
		BaseItem result = JsonUtil.parseObject(json, BaseItem.class);
		if (result.getIssuccess() != 1) {
			ToastUtil.showToast(this, result.getErr().getMsg());
		} else {
			String goods = JsonUtil.toJson(result.getResult());
			switch (methodName) {
			case "/buyer/home/class":
				goodsClasses = JsonUtil.parseList(goods, GoodsClass.class);
				GoodsClass gc = new GoodsClass();
				gc.classid = -1;
				gc.classname = "全部";
				// Inserted at index 0, so the first tag, which is selected when the menu opens, is
				// this classid -1 entry.
				goodsClasses.add(0, gc);
				break;
			}
		}
	}

	/**
	 * A tab click sets the pager page, and a swipe sets the tab and slides the line. Tabs must go
	 * through addTab so that the tab list and the host stay the same length and order.
	 */
	public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter implements
			OnPageChangeListener, OnTabChangeListener {

		private final Activity activity;
		private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
		private final TabHost tabHost;
		private final ViewPager viewPager;
		/**
		 * Half the screen width, which is one tab's width with two tabs; the indicator line moves
		 * by this many pixels.
		 */
		int pageWidth;

		public TabPagerAdapter(FragmentActivity activity, TabHost tabHost,
				ViewPager pager) {
			super(activity.getSupportFragmentManager());
			this.activity = activity;
			this.tabHost = tabHost;
			this.viewPager = pager;
			this.tabHost.setOnTabChangedListener(this);
			this.viewPager.setAdapter(this);
			this.viewPager.setOnPageChangeListener(this);
			pageWidth = ScreenUtils.getScreenWidth(this.activity) / 2;
		}

		public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
			// TabHost needs content for every tab, so an empty view is given because the real
			// content lives in the pager.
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
			// FragmentPagerAdapter calls this only when it has no fragment for the position; the
			// new fragment is also stored in fragments so that onEvent can reach it.
			TabInfo info = tabs.get(position);
			fragments[position] = Fragment.instantiate(activity,
					info.fragmentClass.getName(), info.args);
			return fragments[position];
		}

		class DummyTabContentFactory implements TabContentFactory {
			private final Context context;

			public DummyTabContentFactory(Context context) {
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

		@Override
		public void onTabChanged(String tag) {
			// The host's current index is used, not the tag, so tab order must match the order of
			// tabs.
			int position = tabHost.getCurrentTab();
			viewPager.setCurrentItem(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int position) {
			TabWidget widget = tabHost.getTabWidget();
			// Descendant focus is blocked while the tab is set from a swipe, so the tab widget
			// does not take focus; the previous setting is then restored.
			int oldFocusability = widget.getDescendantFocusability();
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			tabHost.setCurrentTab(position);
			widget.setDescendantFocusability(oldFocusability);
			// Only positions 0 and 1 move the line; any other position leaves it where it is.
			switch (position) {
			case 0:
				// 从右向左切换
				slideLine(pageWidth, 0);
				break;
			case 1:
				// 从左向右切换
				slideLine(0, pageWidth);
				break;
			}
		}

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
	}

}
