/*
 * Lists the seller's completed withdrawals from /seller/withdraw/finish/query in a pull-to-refresh
 * XListView, 15 rows per page. page holds the last page requested. loadMode records whether the
 * reply should replace the list (refresh, 1) or append to it (load more, 0). onSuccess and onError
 * both stop the list's refresh and load-more indicators before doing anything else.
 */
package com.quadavio.sop.act.home.seller;

import android.app.Activity;
import android.os.Bundle;

import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseViewHolderAdapter;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.common.ViewHolder;
import com.quadavio.sop.model.SellerWithDrawalInfo;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.DateUtils;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.TextUtil;
import com.quadavio.sop.widget.XListView;
import com.quadavio.sop.widget.XListView.OnXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerHaveWithDrawalAct extends ThemeActivity implements
		ApiCallback, OnXListViewListener {

	private XListView listView;
	private WithdrawalAdapter adapter;
	private ArrayList<SellerWithDrawalInfo> items;
	private Activity activity;
	private int page = 1;
	/**
	 * The initial load also runs with 0, so it appends to the empty list.
	 */
	private int loadMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seller_have_withdrawal_layout);
		activity = this;
		setTopTitle("已提现");
		listView = (XListView) findViewById(R.id.lv_account);
		listView.setOnXListViewListener(this);
		listView.setEmptyView(findViewById(R.id.empty));
		items = new ArrayList<SellerWithDrawalInfo>();
		loadWithdrawals(1);
		adapter = new WithdrawalAdapter(activity, items);
		listView.setAdapter(adapter);
	}

	class WithdrawalAdapter extends BaseViewHolderAdapter<SellerWithDrawalInfo> {

		public WithdrawalAdapter(Activity activity,
				List<SellerWithDrawalInfo> data) {
			super(activity, data, R.layout.seller_income_account_item);
		}

		@Override
		public void bindView(ViewHolder holder, SellerWithDrawalInfo t) {
			holder.setText(R.id.tv_remark, t.getRemark());
			holder.setText(R.id.tv_createtime,
					DateUtils.formatTodayDateTime(t.getCreatetime()));
			holder.setText(R.id.tv_money, TextUtil.formatDecimal(t.getAmount())
					+ "元");
		}
	}

	@Override
	public void onRefresh(XListView listView) {
		loadMode = 1;
		page = 1;
		loadWithdrawals(page);
		// Load-more is enabled again on every refresh, so a list marked as finished can page again
		// after pulling down.
		this.listView.setPullLoadEnable(true);
	}

	@Override
	public void onLoadMore(XListView listView) {
		loadMode = 0;
		page++;
		loadWithdrawals(page);
	}

	public void loadWithdrawals(int page) {
		JSONObject params = new JSONObject();
		try {
			params.put("page", page);
			params.put("count", 15);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncApiClient(activity, null).postJson("/seller/withdraw/finish/query",
				params.toString(), this);
	}

	@Override
	public void onSuccess(String methodName, String json, Object data) {
		listView.stopRefresh();
		listView.stopLoadMore();
		switch (methodName) {
		case "/seller/withdraw/finish/query":
			LogUtil.logError("LogUtil", "methodName-:" + methodName + "--json--:" + json);
			// The reply is parsed directly as a list; a null result leaves items and the adapter
			// unchanged.
			ArrayList<SellerWithDrawalInfo> tempDatas = JsonUtil.parseList(json,
					SellerWithDrawalInfo.class);
			if (tempDatas != null) {
				if (loadMode != 1) {
					items.addAll(items.size(), tempDatas);
				} else {
					items.clear();
					items.addAll(tempDatas);
				}
				adapter.notifyDataSetChanged();
				// A page shorter than 15 rows marks the end of the data, for example 7 rows on
				// page 3. A full page of exactly 15 allows another request, which may come back
				// empty.
				if (tempDatas.size() < 15) {
					listView.setNoMoreData();
					listView.setFooterDividersEnabled(true);
				}
			}
			break;
		}
	}

	@Override
	public void onError(String methodName, String result, Object data) {
		listView.stopRefresh();
		listView.stopLoadMore();
		// A failed load-more leaves the page counter on the last page shown, so the next one asks
		// for the same page again.
		if (loadMode != 1) {
			page--;
		}
	}
}
