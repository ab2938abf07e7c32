/*
 * Shows the seller's settled wallet records as a paged, pull-to-refresh list grouped under pinned
 * day headers. Each page of 15 is posted to the settled-log query, and the response comes back
 * through onSuccess, which either appends it to the existing groups or, when loadMode is 1, clears
 * them first. Grouping rebuilds the shared accounts list, which the adapter reads directly, as a
 * header row followed by that day's records for each day. A page shorter than 15 marks the end by
 * adding a "no more" footer and turning off load-more until a reset removes it.
 */
package com.quadavio.sop.act.home.seller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavio.base.view.PinnedSectionListView;
import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.model.SellerAccount;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.DateUtils;
import com.quadavio.sop.util.DensityUtils;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.TextUtil;
import com.quadavio.sop.widget.refresh.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerTheSettlementFinishAct extends ThemeActivity implements ApiCallback{


	private Activity activity;
	private PinnedSectionListView listView;
	private SwipeToLoadLayout swipeLayout;
	/**
	 * Flat list backing the adapter, with header rows between records; it is rebuilt from
	 * sectionMap after every response.
	 */
	private ArrayList<SellerAccount> accounts;
	private TextView footerView;
	private SettlementAdapter adapter;


	int page = 1;
	/**
	 * Chooses how onSuccess applies a response: 1 replaces the groups, any other value appends to
	 * them.
	 */
	int loadMode = 0;
	/**
	 * Records keyed by formatted day; it keeps growing across appended pages and is cleared only
	 * in resetAccounts.
	 */
	private Map<String,List<SellerAccount>> sectionMap = new HashMap<>();
	/**
	 * Raw createtime of the first record seen for each day, one entry per section; sorting these
	 * orders the sections.
	 */
	private List<String> sectionKeys = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seller_the_settlement_layout);
		activity = this;
		setTopTitle("已结算");
		listView = (PinnedSectionListView) findViewById(R.id.swipe_target);
		listView.setShadowVisible(false);
		swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout);
		swipeLayout.setRefreshEnabled(true);
		swipeLayout.setLoadMoreEnabled(true);
		swipeLayout.setOnRefreshListener(new FinishedSettlementRefreshListener(this));
		swipeLayout.setOnLoadMoreListener(new FinishedSettlementLoadMoreListener(this));
		((TextView) findViewById(R.id.tv_empty)).setText(getString(R.string.not_settlement_finish_log));
		listView.setEmptyView(findViewById(R.id.empty));

		accounts = new ArrayList<>();

		loadPage(1);

		// The adapter wraps this same accounts list, so regrouping shows after
		// notifyDataSetChanged without setting a new adapter.
		adapter = new SettlementAdapter(activity,accounts);
		listView.setAdapter(adapter);

	}

	/**
	 * Appends the end-of-list footer and disables load-more, so no further page is requested until
	 * resetAccounts removes it.
	 */
	private void addFooter() {
		footerView = new TextView(this);
		int padding = DensityUtils.dpToPx(15);
		footerView.setTextSize(14);
		footerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		footerView.setTextColor(getResources().getColor(R.color.gray2));
		footerView.setBackgroundResource(R.color.theme_bg);
		footerView.setPadding(padding,padding,padding,padding);
		footerView.setText("没有更多了");

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
		footerView.setLayoutParams(params);
		listView.addFooterView(footerView);
		swipeLayout.setLoadMoreEnabled(false);
	}


	/**
	 * Drops all grouped sections and the "no more" footer before regrouping, so the list then holds
	 * only this response and can load on from it.
	 */
	private void resetAccounts(ArrayList<SellerAccount> rechargeLogs) {
		sectionMap.clear();
		sectionKeys.clear();
		if (footerView != null) {
			listView.removeFooterView(footerView);
			footerView = null;
			swipeLayout.setLoadMoreEnabled(true);
		}
		groupAccounts(rechargeLogs);
    }

    private void groupAccounts(ArrayList<SellerAccount> data) {
        if (data != null){
			// A page under the request size of 15 is the last one; for example, 7 records add the
			// footer. The footerView null check stops it being added twice.
			if (data.size() < 15 || data.size() == 0) {
				if(footerView == null) {
					addFooter();
				}

			}
			for(int i=0;i<data.size();i++){
				SellerAccount model = data.get(i);
				// Records are grouped by formatted day, so two records at different times on the
				// same day share one key and one section.
				String key = DateUtils.formatDate(model.getCreatetime());
				if(sectionMap.containsKey(key)){
					sectionMap.get(key).add(model);
				}else{
					List<SellerAccount> value = new ArrayList<>();
					value.add(model);
					sectionMap.put(key,value);
					// The raw time, not the formatted key, is stored so the comparator sorts on
					// it; it is formatted again below to find its group.
					sectionKeys.add(model.getCreatetime());
				}
			}
			Collections.sort(sectionKeys, new FinishedIdComparator(this));

			// The whole flat list is rebuilt from all groups, not just this page, so records from
			// earlier pages keep their place.
			accounts.clear();
			for (String key : sectionKeys) {
				String value = DateUtils.formatDate(key);
				SellerAccount section = new SellerAccount();
				// Type 1 marks a header row made here, carrying the day text; the adapter pins and
				// renders it with the section layout.
				section.setItemType(1);
				section.setSection(value);
				accounts.add(section);
				// The lookup works because formatting the stored raw time gives back the same key
				// used when grouping.
				List<SellerAccount> accounts1 = sectionMap.get(value);
				accounts.addAll(accounts1);
			}
			adapter.notifyDataSetChanged();
		}

    }

	/**
	 * The page argument, not the page field, goes into the request; count 15 matches the
	 * end-of-list check in groupAccounts.
	 */
	public void loadPage(int page) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("page",page);
			jsonObject.put("count",15);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new AsyncApiClient(activity,null).postJson("/seller/wallet/settledlog/query",jsonObject.toString(),this);
	}

	@Override
	public void onSuccess(String method, String jsonString, Object returnObj) {
		// Both spinners stop on every response, so a refresh or load-more gesture never stays
		// spinning.
		swipeLayout.setRefreshing(false);
		swipeLayout.setLoadingMore(false);
		switch (method){
			case "/seller/wallet/settledlog/query":
				LogUtil.logError("LogUtil","methodName-:"+method+"--json--:"+jsonString);
				ArrayList<SellerAccount> rechargeLogs = JsonUtil.parseList(jsonString,SellerAccount.class);
				// A null parse result leaves the list untouched; an empty list still runs
				// grouping, which adds the end footer.
				if (rechargeLogs != null) {
					if (loadMode != 1) {
						groupAccounts(rechargeLogs);
					}else {
						resetAccounts(rechargeLogs);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onError(String api, String msg, Object returnObj) {
		swipeLayout.setRefreshing(false);
		swipeLayout.setLoadingMore(false);
	}

    /**
     * Adapter over the shared flat list; getItemViewType reads each row's item type, so types 0
     * and 1 pick the two layouts and recycled views only come back for rows of their own type.
     */
    class SettlementAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    	Context context;
    	private List<SellerAccount> accounts;

    	public SettlementAdapter(Activity context,List<SellerAccount> result) {
    		this.context = context;
    		this.accounts = result;
    	}

    	@Override
    	public int getCount() {
    		return accounts != null?accounts.size():0;
    	}

    	@Override
    	public Object getItem(int position) {
			return getAccount(position);
    	}

		public SellerAccount getAccount(int position) {
			return accounts != null?accounts.get(position):null;
		}

    	@Override
    	public long getItemId(int position) {
    		return position;
    	}

		@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
			SellerAccount account = getAccount(position);
			View view = null;
			if(account == null){
				view = null;

			}else {
				int itemType = getItemViewType(position);
				ItemHolder holder = null;
				SectionHolder sectionHolder = null;
				// Inflated views keep their holder in the tag, so a recycled view of the same type
				// reuses it without looking up children again.
				if (convertView == null) {
					if(itemType == 1) {
						view = LayoutInflater.from(context).inflate(R.layout.seller_income_account_section,null);
						sectionHolder = new SectionHolder(view);
						view.setTag(sectionHolder);
					}else {
						view = LayoutInflater.from(context).inflate(R.layout.seller_settlement_item, null);
						holder = new ItemHolder(view);
						view.setTag(holder);
					}
				} else {
					view = convertView;
					if(itemType == 1) {
						sectionHolder = (SectionHolder) view.getTag();
					}else {
						holder =  (ItemHolder) view.getTag();
					}
				}

				if(holder != null) {
					// The status field is hidden on every bind for settled records.
					holder.status.setVisibility(View.INVISIBLE);
					// Image loading is skipped when the record has no image url.
					if (account.getGoodsimg() != null) {
						PicassoLoader.loadImage(context, account.getGoodsimg(), holder.avatar);
					}
					holder.remark.setText(account.getRemark());
					holder.time.setText(DateUtils.formatTodayDateTime(account.getCreatetime()));
					String money = TextUtil.formatDecimal(account.getAmount());
					holder.amount.setText(money + "元");

					// A new listener bound to this row's record is set on every bind, replacing
					// the one a recycled view carried.
					view.setOnClickListener((new FinishedItemClickListener(this,account)));
				}
				if(sectionHolder != null) {

					// Header rows take no clicks.
					view.setOnClickListener(null);
					sectionHolder.title.setText(account.getSection());

				}
			}
			return view;
		}

		@Override
		public int getItemViewType(int position) {
			SellerAccount account = getAccount(position);
			return account != null ? account.getItemType():0;
		}

		@Override
		public int getViewTypeCount() {
			// Two types: 0 for records and 1 for section headers; every item type must stay within
			// this range.
			return 2;
		}


		// view type 1 (section header) is pinned
		@Override
		public boolean isItemViewTypePinned(int viewType) {
			return  viewType==1;
		}


		public class ItemHolder {
			 ImageView avatar;
			TextView remark,time,amount,status;
			public  ItemHolder(View view){
				avatar = (ImageView) view.findViewById(R.id.iv_user_img);
				remark = (TextView) view.findViewById(R.id.tv_remark);
				time = (TextView) view.findViewById(R.id.tv_createtime);
				amount = (TextView) view.findViewById(R.id.tv_money);
				status = (TextView) view.findViewById(R.id.tv_status);

			}
		}
		public class SectionHolder {
			TextView title;
			public SectionHolder(View view) {
				title = (TextView) view.findViewById(R.id.tv_createtime);

			}
		}
}
}
