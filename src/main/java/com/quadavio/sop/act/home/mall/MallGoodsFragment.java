/*
 * Lists goods two per row for one class, one keyword or both, paging through buyer/goods/query
 * results. The class arrives as a GoodsClass event while the fragment is registered on EventBus,
 * between onCreate and onDestroy. The keyword comes through setKeyword. Either one triggers
 * reload, which clears the list and asks for page 1; refreshMode tells onResponse whether to
 * replace or append.
 */
package com.quadavio.sop.act.home.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.mall.list.GoodsPairAdapter;
import com.quadavio.sop.model.Goods;
import com.quadavio.sop.model.GoodsClass;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.widget.XListView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 商品列表: 一个分类(GoodsClass 事件)或一个搜索词的商品, 两列, 可排序, 分页加载
 */
public class MallGoodsFragment extends Fragment implements ResultListener, XListView.OnXListViewListener {

	/**
	 * Page size shared with MallClassSearchAct; a reply shorter than this ends paging.
	 */
	static final int PAGE_SIZE = 10;

	/** 2 按时间, 4 按销量, 6 按库存 */
	int sortType = 2;
	int page = 1;
	/** 1 刷新, 2 加载更多 */
	int refreshMode = 1;
	GoodsPairAdapter goodsAdapter;
	XListView listView;
	private View rootView;
	private int classId;
	private String keyword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mall_goods_fragment, container, false);
		GoodsSortClickListener sortListener = new GoodsSortClickListener(this);
		rootView.findViewById(R.id.btn_sales).setOnClickListener(sortListener);
		rootView.findViewById(R.id.btn_date).setOnClickListener(sortListener);
		rootView.findViewById(R.id.btn_sku).setOnClickListener(sortListener);
		// The date button starts highlighted, matching the default sortType.
		initSortBtn(R.id.btn_date, true);

		listView = (XListView) rootView.findViewById(R.id.lv_goods);
		goodsAdapter = new GoodsPairAdapter(getActivity());
		listView.setAdapter(goodsAdapter);
		listView.setOnXListViewListener(this);
		// A keyword set before the view existed is loaded here, because setKeyword could not
		// reload at that time.
		if (keyword != null) {
			loadGoods();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * MallGoodsAct 发出的分类
	 */
	public void onEvent(GoodsClass goodsClass) {
		classId = goodsClass.getClassid();
		reload();
	}

	/**
	 * 搜索页给出的关键字
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
		// Without a list view yet, the keyword is only stored, and onCreateView loads it.
		if (listView != null) {
			reload();
		}
	}

	private void reload() {
		page = 1;
		refreshMode = 1;
		goodsAdapter.clearData();
		loadGoods();
	}

	/**
	 * Colours one sort button's text as selected or not; the other buttons are left untouched.
	 */
	void initSortBtn(int id, boolean selected) {
		((TextView) rootView.findViewById(id)).setTextColor(selected ? 0xFFFF9800 : 0xFF333333);
	}

	void loadGoods() {
		RequestParams params = new RequestParams();
		// classid is always sent and stays 0 until a class event arrives; keyword is sent only
		// when set.
		params.put("classid", classId);
		if (keyword != null) {
			params.put("keyword", keyword);
		}
		params.put("sorttype", sortType);
		params.put("page", page);
		params.put("count", PAGE_SIZE);
		new ApiClient(getActivity()).request("buyer/goods/query", params, this);
	}

	@Override
	public void onRefresh(XListView view) {
		page = 1;
		refreshMode = 1;
		loadGoods();
	}

	@Override
	public void onLoadMore(XListView view) {
		// The page goes up before the request, and refreshMode 2 makes onResponse append this
		// page.
		page++;
		refreshMode = 2;
		loadGoods();
	}

	@Override
	public void onResponse(String path, String json) {
		listView.stopRefresh();
		listView.stopLoadMore();
		BaseItem item = JsonUtil.parseObject(json, BaseItem.class);
		if (item.getIssuccess() != 1) {
			// The error toast goes through runOnUiThread, together with the parsed item.
			getActivity().runOnUiThread(new GoodsErrorToastRunnable(this, item));
			return;
		}
		List<Goods> list = JsonUtil.parseList(JsonUtil.toJson(item.getResult()), Goods.class);
		if (refreshMode == 1) {
			goodsAdapter.setGoods(list);
		} else {
			goodsAdapter.addGoods(list);
		}
		// For example, 10 goods on page 3 keeps load-more on, while 4 goods marks the end.
		if (list.size() < PAGE_SIZE) {
			listView.setNoMoreData();
		} else {
			listView.setPullLoadEnable(true);
		}
	}
}
