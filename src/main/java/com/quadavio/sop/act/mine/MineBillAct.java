/*
 * Shows the user's bills as a paged list. onCreate sends the first request, and the
 * pull-to-refresh and load-more callbacks resend it after setting lastId and loadMode. onResponse
 * reads loadMode to decide whether the returned page replaces or extends the adapter's list. It
 * also advances lastId from the page's last bill, so each load-more follows on from the rows
 * already shown.
 */
package com.quadavio.sop.act.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.TextUtil;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class MineBillAct extends ThemeActivity implements ResultListener, XListView.OnXListViewListener {
	/**
	 * Sent as the count parameter. onResponse compares the page size with a literal 20, so the two
	 * must be kept in step.
	 */
	final String pageSize = "20";
	XListView listView;
	/**
	 * lastId is the id of the oldest bill shown; it is sent so the next page follows it. A refresh
	 * sets it back to 0.
	 */
	long lastCreateTime, lastId;

	class BillAdapter extends BaseListAdapter {
		List<Currency> items;
		Context context;

		public BillAdapter(Context context) {
			this.context = context;
			items = new ArrayList<Currency>();
		}

		/**
		 * Adopts the given list object itself, so later appendItems calls add to that same list.
		 */
		public void replaceItems(List<Currency> items) {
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
			BillViewHolder holder;
			// Recycled rows reuse the holder stored in the tag instead of looking the views up
			// again.
			if (convertView == null) {
				holder = new BillViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.mine_bill_item, null);
				holder.contentView = (TextView) convertView.findViewById(R.id.item_content);
				holder.dateView = (TextView) convertView.findViewById(R.id.item_date);
				holder.valueView = (TextView) convertView.findViewById(R.id.item_value);
				convertView.setTag(holder);
			} else {
				holder = (BillViewHolder) convertView.getTag();
			}
			Currency currency = items.get(position);
			holder.contentView.setText(currency.getSysremark());
			String datetime = TextUtil.formatNumber(currency.getCreatetime());
			holder.dateView.setText(DateUtils.formatTodayShortTime(datetime));
			// optype 0 shows as income with "+"; any other value shows as "-".
			if (currency.getOptype() == 0) {
				holder.valueView.setText("+ " + currency.getAmount());
			} else {
				holder.valueView.setText("- " + currency.getAmount());
			}
			return convertView;
		}

		class BillViewHolder {
			TextView contentView, dateView, valueView;
		}
	}

	BillAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_wallet_shitudou_trade_record);
		setTopTitle("账单");
		listView = (XListView) findViewById(R.id.list);
		listView.setOnXListViewListener(this);
		adapter = new BillAdapter(this);
		listView.setAdapter(adapter);
		requestBills();
	}

	/**
	 * 向服务器请求账单
	 */
	void requestBills() {
		RequestParams params = new RequestParams();
		// lastId is 0 on the first request and after onRefresh, and otherwise holds the id of the
		// last bill received.
		params.put("lastid", lastId);
		params.put("count", pageSize);
		new ApiClient(this).request("user/currency/show", params, this);
	}

	@Override
	public void onResponse(String url, String content) {
		BaseItem baseItem = JsonUtil.parseObject(content, BaseItem.class);
		if (baseItem.getIssuccess() != 1) {
			ToastUtil.showToast(this, baseItem.getErr().getMsg());
		} else {
			if (url.equals("user/currency/show")) {
				// Both indicators are stopped whichever callback started the request, so neither
				// keeps spinning after a successful reply.
				listView.stopRefresh();
				listView.stopLoadMore();
				CurrentResult result = JsonUtil.parseObject(JsonUtil.toJson(baseItem.getResult()), CurrentResult.class);
				List<Currency> billList = result.getCurrencys();
				// An empty or missing page leaves the list unchanged, even after a refresh.
				if (billList != null && billList.size() > 0) {
					// For a page whose bills have ids 40 down to 21, lastId becomes 21 and the
					// next load-more sends lastid 21.
					lastId = billList.get(billList.size() - 1).getId();
					if (loadMode == loadMoreMode) {
						adapter.appendItems(billList);
						// A short page in load-more mode marks the end of the data; with 12 bills,
						// setNoMoreData is called. A refresh never calls it, however short its
						// page.
						if (billList.size() < 20) {
							listView.setNoMoreData();
						}
					} else if (loadMode == refreshMode) {
						adapter.replaceItems(billList);
					}
				}
			}
		}
	}

	/**
	 * The default is loadMoreMode, so the first request in onCreate appends to the empty adapter.
	 */
	int loadMode = 0;
	final int loadMoreMode = 0, refreshMode = 1;

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(XListView listview) {
		lastId = 0;
		// The mode is set before the request because onResponse reads this shared field when the
		// reply arrives. A load-more started before that reply would overwrite it and change how
		// the reply is applied.
		loadMode = refreshMode;
		requestBills();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore(XListView listView) {
		// lastId is left as it is, so this request continues after the last bill already received.
		loadMode = loadMoreMode;
		requestBills();
	}
}
