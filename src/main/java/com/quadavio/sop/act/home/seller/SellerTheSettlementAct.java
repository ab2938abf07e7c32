/*
 * Lists the seller's unsettled wallet log, fetched 15 rows per page, as date sections with pinned
 * headers. requestPage posts the page request, and onSuccess stops both swipe indicators. When
 * loadType is 1, resetAccounts clears all groups and the end footer before grouping; otherwise
 * groupAccounts merges the new rows into the existing groups. groupAccounts rebuilds the flat
 * accounts list the adapter reads: for each date, one header entry of item type 1 followed by that
 * date's rows. A page shorter than 15 rows adds a "no more" footer and turns off pull-up loading
 * until the next reset.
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

/**
 * 结算记录界面
 */

public class SellerTheSettlementAct extends ThemeActivity implements ApiCallback {

    private PinnedSectionListView listView;
    private SettlementAdapter adapter;
    /**
     * Flat list shared with the adapter. groupAccounts clears and refills it, so it must stay the
     * same object the adapter was given.
     */
    private ArrayList<SellerAccount> accounts;
    private Activity activity;
    private SwipeToLoadLayout swipeLayout;
    private TextView footerView;
    /**
     * requestPage uses its own argument for the page number, not this field. loadType 1 selects
     * the reset path in onSuccess; any other value appends.
     */
    int page = 1;
    int loadType = 0;
    /**
     * Rows grouped by formatted date string. dateKeys holds the raw createtime of the first row
     * seen for each date and is used to order the groups.
     */
    private Map<String, List<SellerAccount>> accountsByDate = new HashMap<String, List<SellerAccount>>();
    private List<String> dateKeys = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_the_settlement_layout);
        activity = this;
        setTopTitle(getString(R.string.the_settlement));

        listView = (PinnedSectionListView) findViewById(R.id.swipe_target);
        listView.setShadowVisible(false);

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout);
        swipeLayout.setRefreshEnabled(true);
        swipeLayout.setLoadMoreEnabled(true);
        swipeLayout.setOnRefreshListener(new SettlementRefreshListener(this));
        swipeLayout.setOnLoadMoreListener(new SettlementLoadMoreListener(this));

        listView.setEmptyView(findViewById(R.id.empty));

        accounts = new ArrayList<SellerAccount>();

        // The first page is requested as the screen opens. The adapter below wraps the same
        // accounts list, so notifyDataSetChanged shows whatever groupAccounts puts there.
        requestPage(1);

        adapter = new SettlementAdapter(activity, accounts);
        listView.setAdapter(adapter);
    }

    private void addNoMoreFooter() {
        footerView = new TextView(this);
        // The footer row gets 15 dp padding on every side and a full-width, wrap-height layout.
        int margin = DensityUtils.dpToPx(15.0F);
        footerView.setTextSize(14);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(getResources().getColor(R.color.gray2));
        footerView.setBackgroundResource(R.color.theme_bg);
        footerView.setPadding(margin, margin, margin, margin);
        footerView.setText("没有更多了");
        footerView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        listView.addFooterView(footerView);
        // Once the footer is shown, pull-up loading stays disabled until a refresh.
        swipeLayout.setLoadMoreEnabled(false);
    }

    /**
     * Used for a refresh: drops all earlier groups and the "no more" footer so only the new data is
     * listed and loading can go on from it.
     */
    private void resetAccounts(ArrayList<SellerAccount> data) {
        accountsByDate.clear();
        dateKeys.clear();
        // The footer is removed only if present, which re-enables load-more. Setting footerView to
        // null lets groupAccounts add it again if the fresh page is short.
        if (footerView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
            swipeLayout.setLoadMoreEnabled(true);
        }
        groupAccounts(data);
    }

    private void groupAccounts(ArrayList<SellerAccount> data) {
        if (null != data) {
            // The footer is added at most once. A 15-row page adds none; a 7-row or empty page
            // adds it. An empty page still rebuilds the list from the groups already held.
            if (footerView == null && (data.size() < 15 || data.size() == 0)) {
                // 显示没有更多信息
                addNoMoreFooter();
            }
            for (int i = 0; i < data.size(); i++) {
                SellerAccount value = data.get(i);
                String date = DateUtils.formatDate(value.getCreatetime());
                // Rows are matched to groups by formatted date, so a later page's rows on an
                // existing date join that group in arrival order.
                if (accountsByDate.containsKey(date)) {
                    accountsByDate.get(date).add(value);
                } else {
                    List<SellerAccount> list = new ArrayList<>();
                    list.add(value);
                    accountsByDate.put(date, list);
                    // The raw time is stored, not the formatted date. It is formatted again below
                    // to look up the group, so it must format to the same key.
                    dateKeys.add(value.getCreatetime());
                }
            }
            // Group order comes from SettlementIdComparator applied to the stored raw times.
            Collections.sort(dateKeys, new SettlementIdComparator(this));
            accounts.clear();
            // Example: dates A with 3 rows and B with 2 rows give 7 entries: header A, its 3 rows,
            // header B, its 2 rows, in sorted key order.
            for (String dateValue : dateKeys) {
                String date = DateUtils.formatDate(dateValue);
                SellerAccount section = new SellerAccount();
                section.setItemType(1);
                section.setSection(date);
                accounts.add(section);
                accounts.addAll(accountsByDate.get(date));
            }
            adapter.notifyDataSetChanged();
        }
    }

    class SettlementAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        private List<SellerAccount> accountList;
        Context context;

        public SettlementAdapter(Activity context, List<SellerAccount> data) {
            this.context = context;
            this.accountList = data;
        }

        /**
         * Entries of view type 1, the date headers, stay pinned at the top while their rows scroll
         * under them.
         */
        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == 1;
        }

        @Override
        public int getCount() {
            return accountList != null ? accountList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getAccount(position);
        }

        public SellerAccount getAccount(int position) {
            return accountList != null ? accountList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the list is rebuilt.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SellerAccount value = getAccount(position);
            View curView = null;
            if (value != null) {
                SectionHolder sectionHolder = null;
                ItemHolder itemHolder = null;
                // With two view types, the ListView hands back a recycled view of the same type,
                // so the holder cast from its tag matches the branch taken.
                int type = getItemViewType(position);
                if (null == convertView) {
                    if (type == 1) {
                        curView = LayoutInflater.from(context).inflate(R.layout.seller_income_account_section, null);
                        sectionHolder = new SectionHolder(curView);
                        curView.setTag(sectionHolder);
                    } else {
                        curView = LayoutInflater.from(context).inflate(R.layout.seller_settlement_item, null);
                        itemHolder = new ItemHolder(curView);
                        curView.setTag(itemHolder);
                    }
                } else {
                    if (type == 1) {
                        curView = convertView;
                        sectionHolder = (SectionHolder) curView.getTag();
                    } else {
                        curView = convertView;
                        itemHolder = (ItemHolder) curView.getTag();
                    }
                }

                // Row branch: binds the image (only when a URL exists), remark, time, amount with
                // a 元 suffix and status. It also sets a click listener holding this row's account.
                if (itemHolder != null) {
                    itemHolder.statusView.setVisibility(View.VISIBLE);
                    if (value.getGoodsimg() != null) {
                        PicassoLoader.loadImage(context, value.getGoodsimg(), itemHolder.imageView);
                    }
                    itemHolder.remarkView.setText(value.getRemark());
                    String createTime = DateUtils.formatTodayDateTime(value.getCreatetime());
                    itemHolder.timeView.setText(createTime);

                    String amount = TextUtil.formatDecimal(value.getAmount()) + "元";
                    itemHolder.moneyView.setText(amount);

                    String status = value.getOrderstatus();
                    itemHolder.statusView.setText(status);

                    curView.setOnClickListener(new SettlementItemClickListener(this, value));
                }
                if (sectionHolder != null) {
                    // Headers clear any click listener left on the view, so tapping a date does
                    // nothing.
                    curView.setOnClickListener(null);
                    sectionHolder.titleView.setText(value.getSection());
                }
            }
            return curView;
        }

        @Override
        public int getItemViewType(int position) {
            SellerAccount entity = getAccount(position);
            // Each entry returns its own itemType; only the header entries built in groupAccounts
            // are set to 1.
            return entity != null ? entity.getItemType() : 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        public class ItemHolder {
            ImageView imageView;
            TextView remarkView;
            TextView timeView;
            TextView moneyView;
            TextView statusView;

            public ItemHolder(View view) {
                imageView = (ImageView) view.findViewById(R.id.iv_user_img);
                remarkView = (TextView) view.findViewById(R.id.tv_remark);
                timeView = (TextView) view.findViewById(R.id.tv_createtime);
                moneyView = (TextView) view.findViewById(R.id.tv_money);
                statusView = (TextView) view.findViewById(R.id.tv_status);
            }
        }

        public class SectionHolder {
            TextView titleView;

            public SectionHolder(View view) {
                // Headers reuse the tv_createtime id inside their own section layout.
                titleView = (TextView) view.findViewById(R.id.tv_createtime);
            }
        }
    }

    public void requestPage(final int page) {

        JSONObject params = new JSONObject();
        try {
            // org.json put declares JSONException, hence the try block; any such error is only
            // printed.
            params.put("page", page);
            params.put("count", 15);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncApiClient(activity, null).postJson("/seller/wallet/unsettledlog/query", params.toString(), this);
    }

    @Override
    public void onSuccess(String method, String originResp, Object tag) {
        // Both indicators stop on any reply, whichever gesture started the request.
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadingMore(false);
        switch (method) {
            case "/seller/wallet/unsettledlog/query":
                LogUtil.logError("LogUtil", "methodName-:" + method + "--json--:" + originResp);
                ArrayList<SellerAccount> data;
                data = JsonUtil.parseList(originResp, SellerAccount.class);
                // A null parse result leaves the list and footer unchanged.
                if (null != data) {
                    if (loadType != 1) {
                        groupAccounts(data);
                    } else {
                        resetAccounts(data);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(String method, String originResp, Object tag) {
        // On failure only the indicators stop; the list keeps its current rows.
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadingMore(false);
    }
}
