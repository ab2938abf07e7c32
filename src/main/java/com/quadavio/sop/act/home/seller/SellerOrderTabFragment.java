/*
 * Hosts four seller order lists in a ViewPager under a row of radio-button tabs, and each tab
 * carries a count badge for its order state. Tab clicks move the pager, and OrderTabPageListener
 * moves the indicator line and checks the tab when the pager moves, so the two stay in sync.
 * Counts come from /seller/order/count. A page-0 PageState event fetches them again, the new
 * totals are posted on EventBus, and lists whose count changed are reloaded unless the event
 * already reloads them.
 */
package com.quadavio.sop.act.home.seller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.model.SellerOrderStatistics;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.SessionUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

/**
 * 销售单
 * 
 */
public class SellerOrderTabFragment extends Fragment implements
		RadioGroup.OnCheckedChangeListener, ApiCallback {

	private LinearLayout rootLayout;//最顶级的视图
	private ViewPager mViewPager;//装载翻页的Fragment
	RadioGroup tabGroup;
	View tabLine;//tab标签底部的指示线
	/**
	 * Index of the tab to check first, read from the "index" argument; it stays 0 when there are
	 * no arguments.
	 */
	private int initialTab;
	/**
	 * Badge views for the four tabs, in the same order as the pages and as the four counts read in
	 * onSuccess.
	 */
	protected TextView[] tabCountViews;
	
	private final String stateKey = "STATE_ID";



	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootLayout = (LinearLayout) inflater.inflate(R.layout.seller_order_fra1,
				null);//根节点
		// A statistics object exists before any response arrives, so the comparison in onSuccess
		// always has a previous value.
		statistics = new SellerOrderStatistics();

		Bundle args = getArguments();
		if (args != null) {
			initialTab = args.getInt("index");
		}

		// The page fragments are created once and kept in this array, so onSuccess calls reload
		// and matchesEvent on the same instances the adapter hands to the pager.
		pageFragments = new SellerOrderListFragment[4];
		pageFragments[0] = createPageFragment(0);
		pageFragments[1] = createPageFragment(1);
		pageFragments[2] = createPageFragment(2);
		pageFragments[3] = createPageFragment(3);



		tabCountViews = new TextView[4];//标签数字
		tabCountViews[0] = (TextView) rootLayout.findViewById(R.id.tv_count1);
		tabCountViews[1] = (TextView) rootLayout.findViewById(R.id.tv_count2);
		tabCountViews[2] = (TextView) rootLayout.findViewById(R.id.tv_count3);
		tabCountViews[3] = (TextView) rootLayout.findViewById(R.id.tv_count4);



		tabLine = rootLayout.findViewById(R.id.line_scroll);//tab标签底部的指示线
	
		mViewPager = (ViewPager) rootLayout.findViewById(R.id.pager);
		// A limit of 4 with four pages keeps every list alive off screen, so reloads triggered
		// from here reach lists that are not visible.
		mViewPager.setOffscreenPageLimit(4);//  保留几个fra不释放
		mViewPager.setOnPageChangeListener(new OrderTabPageListener(this));
		FragmentManager fragmentManager = getFragmentManager();
		SellerOrderPagerAdapter mAdapter = new SellerOrderPagerAdapter(fragmentManager);
		mViewPager.setAdapter(mAdapter);

		tabGroup = (RadioGroup) rootLayout.findViewById(R.id.radioGroup1);//tab标签
		tabGroup.setOnCheckedChangeListener(this);

		// Checking the initial button fires onCheckedChanged, which moves the pager to that tab.
		// The adapter is set above, so setCurrentItem has pages to move to.
		RadioButton initialButton = (RadioButton) tabGroup
				.getChildAt(initialTab);
		initialButton.setChecked(true);

		// The first count request passes null as params, so its response only updates the badges
		// and never reloads lists.
		loadCounts(null);//每个标签上有的单子数量

		return rootLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(PageState state) {
		// Only page-0 events fetch the counts again. The event travels as the request params, so
		// the response can tell which list already handles it.
		if (state.getPageNo() == 0) {
			loadCounts(state);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.radio0:
				mViewPager.setCurrentItem(0);
				break;
			case R.id.radio1:
				mViewPager.setCurrentItem(1);
				break;
			case R.id.radio2:
				mViewPager.setCurrentItem(2);
				break;
			case R.id.radio3:
				mViewPager.setCurrentItem(3);
				break;

			default:
				break;
		}

	}

	/**
	 * 加载订单数量
	 */
	public void loadCounts(Object param) {
		String shopId = SessionUtil.getShopId(getActivity());
		// This is fastjson's JSONObject, whose put throws no checked exception, unlike the
		// org.json class used elsewhere.
		JSONObject json = new JSONObject();
		json.put("shopid", shopId);
		new AsyncApiClient(getActivity(), param).postJson("/seller/order/count",
				json.toString(), this);
	}

	private SellerOrderListFragment[] pageFragments;

	private SellerOrderListFragment createPageFragment(int type) {

		return new SellerOrderListFragment();
	}

	private class SellerOrderPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		public SellerOrderPagerAdapter(FragmentManager m) {
			super(m);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fra = pageFragments[position];
			Bundle args = new Bundle();
			// Every page gets totalquerytype 1 and querytype position + 1, so page 0 is querytype
			// 1 and page 3 is querytype 4. The list fragments read these in onActivityCreated.
			args.putInt("totalquerytype", 1);
			args.putInt("querytype", position + 1);
			fra.setArguments(args);
			return fra;
		}

		@Override
		public int getCount() {
			return pageFragments.length;
		}


	}

	/**
	 * 用子FragmentManager替换为null
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears the support Fragment's private mChildFragmentManager field by reflection
			// after detaching. If the field is absent or inaccessible, the exception is only
			// printed.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	private SellerOrderStatistics statistics;

	private void showTabCount(int pos, int count) {
		// A zero count hides the badge instead of showing 0.
		if (count == 0) {
			tabCountViews[pos].setVisibility(View.GONE);
		} else {
			tabCountViews[pos].setVisibility(View.VISIBLE);
			tabCountViews[pos].setText("" + count);
		}
	}

	/**
	 * 请求回调
	 */
	@Override
	public void onSuccess(String request, String result, Object params) {
		switch (request) {
		case "/seller/order/count":
			SellerOrderStatistics newStatistics = JsonUtil.parseObject(result,
					SellerOrderStatistics.class);
			if (newStatistics != null) {
				showTabCount(0, newStatistics.waitpaycount);
				showTabCount(1, newStatistics.waitsendcount);
				showTabCount(2, newStatistics.waitreceipcount);
				showTabCount(3, newStatistics.aftersalecount);
				// 通知其他
				EventBus.getDefault().post(newStatistics);

				// params is non-null only for counts fetched because of a PageState event. Each
				// tab whose count differs from the last response is reloaded, except the list the
				// event matches, which reloads itself in its own onEvent.
				if (params != null) {
					PageState stateId = (PageState) params;
					if (!pageFragments[0].matchesEvent(stateId)
							&& statistics.waitpaycount != newStatistics.waitpaycount) {
						pageFragments[0].reload();// 待支付处理
					}
					if (!pageFragments[1].matchesEvent(stateId)
							&& statistics.waitsendcount != newStatistics.waitsendcount) {
						pageFragments[1].reload();// 待发货处理
					}
					if (!pageFragments[2].matchesEvent(stateId)
							&& statistics.waitreceipcount != newStatistics.waitreceipcount) {
						pageFragments[2].reload();// 待收货处理
					}
					if (!pageFragments[3].matchesEvent(stateId)
							&& statistics.aftersalecount != newStatistics.aftersalecount) {
						pageFragments[3].reload();// 售后处理
					}
				}

				// Saved after the comparisons so the next response is compared against these
				// counts. A null parse leaves the previous counts in place.
				statistics = newStatistics;
			}
			break;
		}
	}

	@Override
	public void onError(String request, String error, Object params) {

	}

}
