/*
 * Searches goods inside one class, given by the classid extra. The list first shows past search
 * words from SearchHistoryDbHelper through a cursor adapter. The search button swaps in
 * GoodsPairAdapter and requests page 1. Refresh reloads page 1 of the last keyword, and load-more
 * asks for the next page. onResponse replaces or appends results depending on the page.
 */
package com.quadavio.sop.act.home.mall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;

import com.quadavio.sop.R;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.mall.list.GoodsPairAdapter;
import com.quadavio.sop.model.Goods;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.SearchHistoryDbHelper;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.widget.XListView;

import java.util.List;

/**
 * 分类内搜索: 列表先显示搜索历史(SQLite), 搜索后显示结果, 分页加载
 */
public class MallClassSearchAct extends Activity implements View.OnClickListener, ResultListener, XListView.OnXListViewListener {

	View historyLayout;
	SearchHistoryDbHelper searchHistory;
	EditText searchEdit;
	int page = 1;
	XListView listView;
	GoodsPairAdapter resultAdapter;
	private SimpleCursorAdapter historyAdapter;
	private int classId;
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_search2);
		classId = getIntent().getIntExtra("classid", 0);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.button1).setOnClickListener(this);
		findViewById(R.id.btn_clear).setOnClickListener(this);
		historyLayout = findViewById(R.id.lin_history);
		searchEdit = (EditText) findViewById(R.id.et_search);

		searchHistory = new SearchHistoryDbHelper(this);
		historyAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1,
				searchHistory.getHistoryCursor(), new String[] { "searchWord" }, new int[] { android.R.id.text1 }, 0);
		resultAdapter = new GoodsPairAdapter(this);
		listView = (XListView) findViewById(R.id.lv_content);
		// Load-more stays off until a response brings a full page.
		listView.setPullLoadEnable(false);
		listView.setAdapter(historyAdapter);
		listView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
		listView.setOnXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.button1:
			String text = searchEdit.getText().toString().trim();
			if (text.length() == 0) {
				ToastUtil.showToast(this, "请输入搜索内容");
				return;
			}
			// The page is reset before search so that the word is saved to history and the results
			// replace the old ones.
			page = 1;
			listView.setAdapter(resultAdapter);
			search(text);
			break;
		case R.id.btn_clear:
			searchHistory.clearHistory();
			// A new cursor is needed after clearing, and changeCursor also closes the old one.
			historyAdapter.changeCursor(searchHistory.getHistoryCursor());
			break;
		}
	}

	/**
	 * 搜索本分类的商品, page 为 1 时重新开始; 搜索词记入历史
	 */
	void search(String text) {
		keyword = text;
		historyLayout.setVisibility(View.GONE);
		if (page == 1) {
			// Only page 1 records the word, so load-more does not add it again; a pull refresh
			// does, because it also resets the page.
			searchHistory.addHistory(text);
		}
		RequestParams params = new RequestParams();
		params.put("classid", classId);
		params.put("keyword", text);
		params.put("page", page);
		params.put("count", MallGoodsFragment.PAGE_SIZE);
		new ApiClient(this).request("buyer/goods/query", params, this);
	}

	@Override
	public void onRefresh(XListView view) {
		// Before any search there is no keyword to reload, but stopRefresh still ends the pull
		// indicator.
		if (keyword == null) {
			listView.stopRefresh();
			return;
		}
		page = 1;
		search(keyword);
	}

	@Override
	public void onLoadMore(XListView view) {
		// The page moves up before the request, and onResponse reads it to decide whether to
		// append.
		page++;
		search(keyword);
	}

	@Override
	public void onResponse(String path, String json) {
		listView.stopRefresh();
		listView.stopLoadMore();
		BaseItem item = JsonUtil.parseObject(json, BaseItem.class);
		if (item.getIssuccess() != 1) {
			ToastUtil.showToast(this, item.getErr().getMsg());
			return;
		}
		List<Goods> list = JsonUtil.parseList(JsonUtil.toJson(item.getResult()), Goods.class);
		if (page == 1) {
			resultAdapter.setGoods(list);
		} else {
			resultAdapter.addGoods(list);
		}
		// For example, with PAGE_SIZE 10, a page of 7 marks the end, while a page of 10 keeps
		// load-more on.
		if (list.size() < MallGoodsFragment.PAGE_SIZE) {
			listView.setNoMoreData();
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// changeCursor(null) closes the history cursor before the helper itself is closed.
		historyAdapter.changeCursor(null);
		searchHistory.close();
	}
}
