/*
 * Shows one tab of seller orders in a pull-to-refresh list. Pages are loaded through
 * SellerOrderAct, and the results come back here as an ApiCallback. The totalquerytype and
 * querytype arguments choose the tab, and they also decide whether a PageState event posted on
 * EventBus reloads this list. Tapping an order fetches its full info from /seller/order/info and
 * opens OrderDetailAct with it. Paging is keyed by the id of the last loaded order: 0 means a
 * fresh load that replaces the list, and any other value appends.
 */
package com.quadavio.sop.act.home.seller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quadavio.sop.R;
import com.quadavio.sop.model.OrderProduct;
import com.quadavio.sop.model.OrderState;
import com.quadavio.sop.model.SellerOrderInfo;
import com.quadavio.sop.model.SellerOrderItem;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.widget.XListView;
import com.quadavio.sop.dialog.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卖家订单
 * 
 */
public class SellerOrderListFragment extends Fragment implements
		AdapterView.OnItemClickListener, ApiCallback, XListView.OnXListViewListener {

	/**
	 * Both query types default to 1 and are overwritten from the fragment arguments in
	 * onActivityCreated. They must equal an event's total and pageSize for matchesEvent to accept
	 * it.
	 */
	protected int totalQueryType = 1;
	protected int queryType = 1;// 默认-待支付

	protected XListView listView;
	protected SellerOrderAdapter adapter;//listview的适配器
	/**
	 * The adapter reads this same list, so the list is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	protected ArrayList<SellerOrderItem> orders;// 所有展示的订单数据

	private View emptyView;//空白的视图

	protected SellerOrderAct orderActivity;//订单界面，负责请求

	private LoadingDialog loadingDialog;//加载对话框

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.seller_order_list, null); //listview父布局
		emptyView = view.findViewById(R.id.empty_tv);
		listView = (XListView) view.findViewById(R.id.list);//listview
		listView.setOnItemClickListener(this);//listview 条目的点击事件
		listView.setOnXListViewListener(this);//上拉下拉的监听
		orders = new ArrayList<SellerOrderItem>();
		adapter = new SellerOrderAdapter(getActivity(), orders);//适配器
		listView.setAdapter(adapter);

		loadingDialog = new LoadingDialog(getActivity());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle arg = getArguments();
		if (arg != null) {
			totalQueryType = arg.getInt("totalquerytype");
			queryType = arg.getInt("querytype");
		}

		orderActivity = (SellerOrderAct) getActivity();
		// The first load passes 0 as the last id, so onSuccess treats it as a fresh list.
		// Registration with EventBus is undone in onDestroy.
		orderActivity.loadOrders(totalQueryType, queryType, 0, this);

		EventBus.getDefault().register(this);//注册事件
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 刷新订单列表
	 */
	public void onEvent(PageState state) {
		// Only page-number-0 events that carry this tab's two query types trigger a reload. Events
		// for other tabs or other pages are ignored.
		if (state.getPageNo() == 0 && matchesEvent(state)) {// 0重新加载
			reload();
		}
	}

	public boolean matchesEvent(PageState state) {
		// PageState's pageSize is compared against queryType, so whoever posts the event must put
		// the tab's query type there.
		return state.getTotal() == totalQueryType
				&& state.getPageSize() == queryType;
	}

	public void reload() {
		onRefresh(listView);
	}

	/**
	 * 显示等待对话框
	 */
	private void showLoading(String text) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		if (text != null) {
			loadingDialog.setMessage(text);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * 关闭等待对话框
	 */
	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 入参
	 *            id
	 *            订单号
	 */
	public void loadOrderInfo(long orderid) {
		showLoading("加载中…");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("orderid", orderid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncApiClient(getActivity(), null).postJson("/seller/order/info",
				jsonObject.toString(), this);
	}

	/**
	 * 订单的条目的点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		getActivity();
		// Positions are shifted down by one before indexing orders, so position 0 never maps to an
		// order and out-of-range positions are ignored.
		int index = position - 1;
		if (index >= 0 && index < orders.size()) {
			SellerOrderItem item = orders.get(index);
			loadOrderInfo(item.orderid);
		}
	}

	/**
	 * 下拉刷新回调
	 */
	@Override
	public void onRefresh(XListView xListView) {

		// Re-enables pull-up loading, which setNoMoreData may have turned off after a short page,
		// then reloads from cursor 0.
		listView.setPullLoadEnable(true);
		orderActivity.loadOrders(totalQueryType, queryType, 0, this);
	}

	/**
	 * 上拉加载更多回调
	 */
	@Override
	public void onLoadMore(XListView xListView) {
		// Paging needs the id of the last order as its cursor. With one order or none, the refresh
		// and load-more indicators are just stopped.
		if (orders.size() > 1) {
			LogUtil.logObject("onLoadMore() mData.size()=="
					+ orders.size());
			orderActivity.loadOrders(totalQueryType, queryType,
					orders.get(orders.size() - 1).id, this);
		} else {
			listView.stopRefresh();
			listView.stopLoadMore();
		}
	}

	/**
	 * 响应回调
	 */
	@Override
	public void onSuccess(String request, String result, Object params) {
		dismissLoading();

		listView.stopRefresh();
		listView.stopLoadMore();

		// The request path tells the two calls apart. For list responses, params is cast to the
		// Long cursor that was passed to loadOrders, where 0 means the first page.
		switch (request) {
		case "/seller/order/show":

			// 加载订单列表
			ArrayList<SellerOrderItem> orderList = JsonUtil
					.parseList(result, SellerOrderItem.class);
			emptyView.setVisibility(View.GONE);
			// A null parse result leaves the list untouched, and the empty view is shown only if
			// this was the first page.
			if (orderList == null) {
				if ((Long) params == 0) {
					emptyView.setVisibility(View.VISIBLE);
				}
				return;
			}
			if (orderList.size() == 0 && (Long) params == 0) {
				emptyView.setVisibility(View.VISIBLE);//空白的视图显示
			}

			// Each order's raw products value is serialized back to JSON and parsed as
			// OrderProduct objects. The raw field is then cleared, the order state is wrapped, and
			// the first product's image becomes the row image.
			for (int i = 0; i < orderList.size(); i++) {
				SellerOrderItem item = orderList.get(i);
				String productsArr = JsonUtil.toJson(item.products);//订单里面的商品列表
				item.products = null;//清空后，再填充
				item.productsList = JsonUtil.parseList(productsArr,
						OrderProduct.class);
				item.state = new OrderState(item.orderstate);
				if (item.productsList != null && item.productsList.size() > 0) {
					item.url = item.productsList.get(0).getImgurl();
				}
			}

			// Cursor 0 replaces all rows, for example after a pull-to-refresh; any other cursor
			// appends the new page to the end.
			if ((Long) params == 0) {
				orders.clear();
				orders.addAll(orderList);
			} else{
				if (orderList.size() > 0) {
					orders.addAll(orders.size(), orderList);
				}
			}

			adapter.notifyDataSetChanged();

			// A page with fewer than 15 orders is taken as the last one, so load-more stays off
			// until the next refresh re-enables it.
			if (orderList.size() < 15) {
				listView.setNoMoreData();
			}

			break;

		case "/seller/order/info":
			SellerOrderInfo info = JsonUtil.parseObject(result,
					SellerOrderInfo.class);
			if (null == info) {
				LogUtil.logObject("null == info");
				return;
			}

			// The products go through the same conversion as in the list, and the express data is
			// parsed before the info is handed to the detail screen.
			String productsArr = JsonUtil.toJson(info.products);
			info.products = null;
			info.productsList = JsonUtil.parseList(productsArr,
					OrderProduct.class);
			info.parseExpress();

			// The fragment can be detached by the time the response arrives, so the detail screen
			// is started only while an activity is present.
			Activity act = getActivity();
			if (null != act) {
				Intent intent = new Intent(act, OrderDetailAct.class);
				intent.putExtra("INTENT_ORDER_INFO", info);
				intent.putExtra("INTENT_CLASS_1", totalQueryType);
				intent.putExtra("INTENT_CLASS_2", queryType);
				act.startActivity(intent);
			} else {
				LogUtil.logObject("null != getActivity()");
			}
			break;
		}
	}

	@Override
	public void onError(String request, String msg, Object params) {
		// Any failure stops both indicators and shows the empty view, even if rows are already
		// displayed.
		dismissLoading();
		listView.stopRefresh();
		listView.stopLoadMore();
		emptyView.setVisibility(View.VISIBLE);
	}

}
