/*
 * Shows the bean transaction history as a paged list from "user/pea/show", fifteen rows per
 * request. lastTime is the paging cursor, sent as earlytime: each non-empty page sets it to the
 * createtime of its last row, and a refresh resets it to 0. loadMode is set by the list's refresh
 * and load-more callbacks before each request and tells onResponse whether to replace the rows or
 * append to them. The banner's right image toggles a popup with a radio group, whose change
 * listener is attached after the popup is shown.
 */
package com.quadavio.sop.act.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseListAdapter;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.Currency;
import com.quadavio.sop.item.CurrentResult;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.DateUtils;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ScreenUtils;
import com.quadavio.sop.util.TextUtil;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 师徒豆 交易记录
 */
public class MineWalletShitudouTradeRecordAct extends ThemeActivity implements View.OnClickListener, ResultListener,
		XListView.OnXListViewListener {
	PopupWindow popupWindow;
	XListView listView;
	RecordAdapter adapter;

	final int loadMoreMode = 0;
	final int refreshMode = 1;
	/**
	 * loadMode decides how onResponse merges a page: loadMoreMode appends it and refreshMode
	 * replaces the list.
	 */
	int loadMode = loadMoreMode;

	/**
	 * Also the short-page threshold: a load-more page with fewer rows than this marks the list as
	 * having no more data.
	 */
	final int pageSize = 15;
	/**
	 * Stays 0 until the first non-empty page arrives, so the first request asks from the start.
	 */
	long lastTime;

	int currentTab = 2;
	final int tabCount = 2;
	final int defaultTab = 1;
	final int hiddenTab = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_wallet_shitudou_trade_record);

		setTopTitle(new Object[]{"流水"});
		setRightImage(R.drawable.dongtai_square_more, this);

		listView = (XListView) findViewById(R.id.list);
		listView.setOnXListViewListener(this);

		adapter = new RecordAdapter(this);
		listView.setAdapter(adapter);

		// The first request runs with loadMode at loadMoreMode and lastTime at 0, so the first
		// page is appended to the adapter's empty list.
		requestRecords();
	}

	void requestRecords() {
		RequestParams params = new RequestParams();
		params.put("earlytime", lastTime);
		LogUtil.logObject("earlytime:" + lastTime);
		params.put("count", pageSize);

		new ApiClient(this).request("user/pea/show", params, this);
	}

	void showPopup() {
		// A second tap while the popup is showing just closes it, so the right image acts as a
		// toggle.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return;
		}
		// 一个自定义的布局，作为显示的内容
		View contentView = getLayoutInflater().inflate(R.layout.mine_shitudou_window, null);

		contentView.findViewById(R.id.dialog_ok).setOnClickListener(this);
		contentView.findViewById(R.id.dialog_cancel).setOnClickListener(this);
		RadioGroup group = (RadioGroup) contentView.findViewById(R.id.gender_group);
		// Measuring with two zero specs (UNSPECIFIED) gives the layout's natural height, which
		// becomes the popup height; the width is the full screen width.
		contentView.measure(0, 0);
		int height = contentView.getMeasuredHeight();

		popupWindow = new PopupWindow(contentView, ScreenUtils.getScreenWidth(this), height);

		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);

		popupWindow.setAnimationStyle(R.style.top_popupAnimation); // 设置动画
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon)); // 设置背景

		// 设置popupWindow显示的位置，参数依次是参照View，对齐方式，x轴的偏移量，y轴的偏移量
		popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0,
				topBanner.getHeight() + ScreenUtils.getStatusBarHeight(this));

		// 设置选项的选中事件
		group.setOnCheckedChangeListener(new TradeRecordCheckListener(this));

	}

	@Override
	public void onResponse(String url, String response) {
		BaseItem baseItem = JsonUtil.parseObject(response, BaseItem.class);
		if (baseItem.getIssuccess() != 1) {
			ToastUtil.showToast(this, baseItem.getErr().getMsg());
			// Both indicators stop here too, whichever request failed, so the list does not stay
			// in a loading state.
			listView.stopRefresh();
			listView.stopLoadMore();
			return;
		}
		if (url.equals("user/pea/show")) {
			listView.stopRefresh();
			listView.stopLoadMore();
			String json = JsonUtil.toJson(baseItem.getResult());
			CurrentResult currentResult = JsonUtil.parseObject(json, CurrentResult.class);
			List<Currency> items = currentResult.getCurrencys();
			// An empty or missing page changes nothing: the cursor keeps its value and, on
			// refresh, the old rows remain.
			if (items != null && items.size() > 0) {

				// Example: if a page's last row has createtime 1700, the next load-more request is
				// sent with earlytime 1700.
				lastTime = items.get(items.size() - 1).getCreatetime();

				if (loadMode == loadMoreMode) {
					adapter.appendItems(items);
					// Only the append path checks for a short page; a refresh never marks the end
					// of the data.
					if (items.size() < pageSize) {
						listView.setNoMoreData();
					}
				} else {
					// setItems adopts the response list itself, so later appends add their rows
					// into that same list.
					adapter.setItems(items);
				}
			}
		}
	}

	@Override
	public void onRefresh(XListView xListView) {
		// Resetting the cursor to 0 restarts from the newest records. refreshMode makes the
		// answer replace the list.
		lastTime = 0;
		loadMode = refreshMode;
		requestRecords();
	}

	@Override
	public void onLoadMore(XListView xListView) {
		loadMode = loadMoreMode;
		requestRecords();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.theme_top_banner_right:
			showPopup();
			break;
		case R.id.dialog_ok:
		case R.id.dialog_cancel:
			// OK and cancel are handled alike: both only dismiss the popup.
			popupWindow.dismiss();
			break;
		}
	}

	class RecordAdapter extends BaseListAdapter {
		Context context;
		List<Currency> items;

		public RecordAdapter(Context context) {
			this.context = context;
			this.items = new ArrayList<Currency>();
		}

		/**
		 * Replaces the backing list reference rather than copying it, then redraws.
		 */
		public void setItems(List<Currency> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		public void appendItems(List<Currency> items) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BillItemHolder holder;
			// Rows are recycled: a new view gets its three text fields cached in a holder tag, and
			// a reused view reads them back from that tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.mine_bill_item, null);
				holder = new BillItemHolder();
				holder.contentText = (TextView) convertView.findViewById(R.id.item_content);
				holder.dateText = (TextView) convertView.findViewById(R.id.item_date);
				holder.valueText = (TextView) convertView.findViewById(R.id.item_value);
				convertView.setTag(holder);
			} else {
				holder = (BillItemHolder) convertView.getTag();
			}

			Currency item = items.get(position);
			holder.contentText.setText(item.getSysremark());
			String timeStr = TextUtil.formatNumber(item.getCreatetime());
			holder.dateText.setText(DateUtils.formatTodayShortTime(timeStr));
			// optype 0 is shown as a credit and any other value as a debit, so amount 50 with
			// optype 1 reads "- 50".
			if (item.getOptype() == 0)
				holder.valueText.setText("+ " + item.getAmount());
			else
				holder.valueText.setText("- " + item.getAmount());
			return convertView;
		}

		class BillItemHolder {
			TextView contentText;
			TextView dateText;
			TextView valueText;
		}
	}
}
