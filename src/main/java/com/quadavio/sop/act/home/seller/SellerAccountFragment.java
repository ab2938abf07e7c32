/*
 * Shows a seller's wallet log as a paged list, grouped under day headers that
 * PinnedSectionListView keeps pinned while scrolling. loadPage posts the query type, page and a
 * count of 15 to the wallet log endpoint. The reply comes back in onResponseSuccess, which reads
 * refreshMode to decide whether to clear the grouping first (refresh) or merge into it (load
 * more). The refresh and load-more listeners set refreshMode and pageNo on this fragment before
 * they call loadPage. The adapter holds the same accounts list that groupByDate rewrites, so
 * notifying the adapter is enough to redraw.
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
import android.widget.TextView;

import com.quadavio.base.view.PinnedSectionListView;
import com.quadavio.sop.R;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.model.SellerAccount;
import com.quadavio.sop.ui.BaseClass.fragment.STBLBaseFragment;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.DateUtils;
import com.quadavio.sop.util.DensityUtils;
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

public class SellerAccountFragment extends STBLBaseFragment {
    private PinnedSectionListView listView;
    private SwipeToLoadLayout swipeLayout;
    private TextView footerView;
    private SellerAccountAdapter adapter;
    /**
     * Flat rows given to the adapter: each day header is followed by that day's entries, and the
     * list is cleared and refilled on every grouping.
     */
    private ArrayList<SellerAccount> accounts;
    private Activity activity;
    /**
     * Page most recently requested; the pull listeners change it before they call loadPage.
     */
    int pageNo = 1;
    /**
     * 1 means the next reply replaces all days; 0 means the reply is merged into them.
     */
    int refreshMode = 0;
    /**
     * Query type sent to the server; it is overwritten from the request_type argument when the
     * activity is created.
     */
    private int requestType = 2;
    /**
     * Entries keyed by formatted day. The map is kept across load-more replies, so rows from later
     * pages join days that already exist.
     */
    private Map<String, List<SellerAccount>> sectionAccounts = new HashMap<>();
    /**
     * One raw createtime per day (the first one seen), used for sorting and turned back into the
     * map key when the rows are rebuilt.
     */
    private List<String> sectionKeys = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // The layout is inflated directly in onCreateView rather than through this id.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.seller_account_fra_layout, null);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        // Arguments must be present here; if the request_type key is missing, getInt yields 0.
        requestType = getArguments().getInt("request_type");
        listView = (PinnedSectionListView) getView().findViewById(R.id.swipe_target);
        listView.setShadowVisible(false);
        swipeLayout = (SwipeToLoadLayout) getView().findViewById(R.id.swipe_to_load_layout);
        swipeLayout.setRefreshEnabled(true);
        swipeLayout.setLoadMoreEnabled(true);
        swipeLayout.setOnRefreshListener(new ReloadFirstPageListener(this));
        swipeLayout.setOnLoadMoreListener(new LoadNextPageListener(this));
        listView.setEmptyView(getView().findViewById(R.id.empty));
        // The list is created before the adapter so that the adapter and groupByDate work on the
        // same instance.
        accounts = new ArrayList<>();
        loadPage(1);
        adapter = new SellerAccountAdapter(activity, accounts);
        listView.setAdapter(adapter);
    }

    /**
     * Adds the "no more" footer and turns load-more off, so the user cannot page further after a
     * short page.
     */
    private void addEmptyFooter() {
        footerView = new TextView(activity);
        // 15dp of padding on every side, converted to pixels.
        int paddingSize = DensityUtils.dpToPx(15.0F);
        footerView.setTextSize(14);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(getResources().getColor(R.color.gray2));
        footerView.setBackgroundResource(R.color.theme_bg);
        footerView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        footerView.setText("没有更多了");
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        listView.addFooterView(footerView);
        swipeLayout.setLoadMoreEnabled(false);
    }

    /**
     * Refresh path: drops all earlier days before grouping the fresh first page.
     */
    private void resetSections(ArrayList<SellerAccount> accountList) {
        sectionAccounts.clear();
        sectionKeys.clear();
        groupByDate(accountList);
    }

    /**
     * Merges one page of entries into the day map, then rebuilds the flat row list from all days,
     * newest first, and notifies the adapter.
     */
    private void groupByDate(ArrayList<SellerAccount> accountList) {
        if (accountList == null) {
            return;
        }
        // 不足一页时显示“没有更多了”
        if ((accountList.size() < 15 || accountList.size() == 0) && footerView == null) {
            addEmptyFooter();
        }
        for (int i = 0; i < accountList.size(); i++) {
            SellerAccount account = accountList.get(i);
            // The grouping key is the formatted day, so two entries from different hours of the
            // same day land in one list.
            String createtime = DateUtils.formatDate(account.getCreatetime());
            if (sectionAccounts.containsKey(createtime)) {
                List<SellerAccount> currentPageAccountList = sectionAccounts.get(createtime);
                currentPageAccountList.add(account);
            } else {
                List<SellerAccount> currentPageAccountList = new ArrayList<>();
                currentPageAccountList.add(account);
                sectionAccounts.put(createtime, currentPageAccountList);
                // The raw timestamp is stored rather than the formatted day, because
                // DateDescComparator parses each key as a number.
                sectionKeys.add(account.getCreatetime());
            }
        }
        // Days are ordered newest first, while entries keep their arrival order within a day.
        Collections.sort(sectionKeys, new DateDescComparator(this));
        accounts.clear();
        for (String sectionKey : sectionKeys) {
            // Formatting the stored timestamp again gives the same map key that was used when
            // grouping.
            String section = DateUtils.formatDate(sectionKey);
            SellerAccount sectionAccount = new SellerAccount();
            // 1 为分组标题
            sectionAccount.setItemType(1);
            sectionAccount.setSection(section);
            accounts.add(sectionAccount);
            accounts.addAll(sectionAccounts.get(section));
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Always asks for 15 rows, which matches the short-page test in groupByDate.
     */
    public void loadPage(int pageNo) {
        JSONObject object = new JSONObject();
        try {
            object.put("querytype", requestType);
            object.put("page", pageNo);
            object.put("count", 15);
        } catch (JSONException e) {
            // If a put fails, that field is left out but the request is still sent.
            e.printStackTrace();
        }
        new ApiClient(activity).request("/seller/wallet/log_show", object.toString(), this);
    }

    @Override
    public void onResponseSuccess(String methodName, String type, final String json) {
        // Both spinners are stopped, whichever gesture started the request.
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadingMore(false);
        switch (methodName) {
            case "/seller/wallet/log_show": {
                LogUtil.logError("LogUtil", "methodName-:" + methodName + "--json--:" + json);
                ArrayList<SellerAccount> accountList = JsonUtil.parseList(json, SellerAccount.class);
                // A null parse result leaves the current rows as they were.
                if (accountList != null) {
                    if (refreshMode == 1) {
                        resetSections(accountList);
                    } else {
                        groupByDate(accountList);
                    }
                }
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onResponseFailure(String methodName, BaseItem item) {
        // On failure only the spinners stop; pageNo keeps any value the load-more listener already
        // advanced it to.
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadingMore(false);
    }


    /**
     * Adapter over the shared flat list with two row types: type 1 headers, which are pinned, and
     * type 0 entries.
     */
    class SellerAccountAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        private Context context;
        private List<SellerAccount> accounts;

        public SellerAccountAdapter(Activity context, List<SellerAccount> accounts) {
            this.context = context;
            this.accounts = accounts;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == 1;
        }

        @Override
        public int getCount() {
            return accounts != null ? accounts.size() : 0;
        }

        @Override
        public SellerAccount getItem(int position) {
            return getAccount(position);
        }

        public SellerAccount getAccount(int position) {
            return accounts != null ? accounts.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            SellerAccount account = getAccount(position);
            // A missing row is treated as type 0, an ordinary entry.
            return account != null ? account.getItemType() : 0;
        }

        @Override
        public int getViewTypeCount() {
            // Matches the two types returned by getItemViewType, so the list recycles a view only
            // for a row of the same type.
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SellerAccount currentAccount = getAccount(position);
            if (currentAccount == null) {
                return null;
            }
            int type = getItemViewType(position);
            SectionHolder sectionHolder = null;
            ItemHolder itemHolder = null;
            // A new row gets the layout and holder for its type. A recycled row reuses the holder
            // stored in its tag, which matches the type because recycling is per view type.
            if (convertView == null) {
                if (type == 1) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.seller_income_account_section, null);
                    sectionHolder = new SectionHolder(convertView);
                    convertView.setTag(sectionHolder);
                }else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.seller_income_account_item, null);
                    itemHolder = new ItemHolder(convertView);
                    convertView.setTag(itemHolder);
                }
            }else {
                if (type == 1) {
                    sectionHolder = (SectionHolder) convertView.getTag();
                }else {
                    itemHolder = (ItemHolder) convertView.getTag();
                }
            }
            if (itemHolder != null) {
                itemHolder.remarkView.setText(currentAccount.getRemark());
                itemHolder.createTimeView.setText(DateUtils.formatTodayDateTime(currentAccount.getCreatetime()));
                // An inouttype of 0 gets a plus sign and any other value a minus: amount 12.5 with
                // type 1 shows "- " then the formatted 12.5 and 元.
                String accountInoutType = currentAccount.getInouttype() == 0 ? "+ " : "- ";
                itemHolder.moneyView.setText(accountInoutType + TextUtil.formatDecimal(currentAccount.getAmount()) + "元");
            }
            if (sectionHolder != null) {
                sectionHolder.titleView.setText(currentAccount.getSection());
            }

            return convertView;
        }


        /**
         * Holder for a day header row; its title view uses the tv_createtime id in the section
         * layout.
         */
        public class SectionHolder {
            TextView titleView;
            public SectionHolder(View view) {
                titleView = (TextView) view.findViewById(R.id.tv_createtime);
            }
        }

        public class ItemHolder {
            TextView remarkView;
            TextView createTimeView;
            TextView moneyView;
            public ItemHolder(View view) {
                remarkView = (TextView) view.findViewById(R.id.tv_remark);
                createTimeView = (TextView) view.findViewById(R.id.tv_createtime);
                moneyView = (TextView) view.findViewById(R.id.tv_money);
            }
        }
    }
}
