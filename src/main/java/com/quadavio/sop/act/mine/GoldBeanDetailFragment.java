/*
 * Shows a paged list of type 1 wallet records. onActivityCreated builds the list, its adapter over
 * items and the refresh and load-more listener, then loads the first page. Paging runs through
 * lastId: the list listener sets it, loadData requests 10 records from it, and
 * GoldBeanDetailLoadCallback either clears items or appends to them depending on whether it is 0.
 */
package com.quadavio.sop.act.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadavio.sop.R;
import com.quadavio.sop.adapter.balance.GoldBeanRecordAdapter;
import com.quadavio.sop.wallet.WalletApi;
import com.quadavio.sop.item.Currency;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.widget.XListView;

import java.util.ArrayList;

/**
 * 类型 1 的明细列表页面
 *
 */
public class GoldBeanDetailFragment extends Fragment {

    /**
     * Shared with the adapter by reference, so changing this list and notifying the adapter
     * redraws the rows.
     */
    ArrayList<Currency> items;
    XListView listView;
    GoldBeanRecordAdapter adapter;
    /**
     * Paging cursor: 0 means the first page, otherwise the id of the last item shown.
     */
    int lastId;
    /**
     * Set in onDestroy; the load callback reports cancelled once it is true.
     */
    boolean destroyed;
    /**
     * One callback instance is reused for every page request.
     */
    private WeakCallbackTask.ResultCallback<ArrayList<Currency>> loadCallback = new GoldBeanDetailLoadCallback(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_balance_detail, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and items must exist before loadData, because the callback writes into them.
        initViews();
        loadData();
    }

    private void initViews() {
        items = new ArrayList<>();
        // getView is not null here, because onCreateView has already returned the inflated layout.
        listView = (XListView) getView().findViewById(R.id.lv);

        // The view with id empty is the list's empty view; the load callback separately shows
        // tv_empty.
        listView.setEmptyView(getView().findViewById(R.id.empty));

        adapter = new GoldBeanRecordAdapter(items);
        listView.setAdapter(adapter);

        listView.setOnXListViewListener(new GoldBeanDetailListListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * 加载数据
     */
    final void loadData() {
        // Requests type 1 records, a page of 10, from the lastId cursor.
        WalletApi.getPeaCurrencies(1, lastId, 10).setCallback(loadCallback)
                .start();
    }
}
