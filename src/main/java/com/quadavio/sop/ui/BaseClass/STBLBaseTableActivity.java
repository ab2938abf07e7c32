/*
 * Base activity for list screens backed by an XListView. setupListView sets the adapter and
 * attaches a refresh listener and an item-click listener, which forward to this class's abstract
 * onRefresh, onLoadMore and onItemClick. Subclasses keep their rows in items and call bindListView
 * after setting the content view. They call stopLoading when a request finishes, which ends both
 * the pull-to-refresh and load-more indicators.
 */
package com.quadavio.sop.ui.BaseClass;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.quadavio.sop.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public abstract class STBLBaseTableActivity<T> extends STBLBaseActivity {

    protected XListView listView;
    protected BaseAdapter adapter;
    protected List<T> items = new ArrayList<T>();

    /**
     * Must run after the layout is set, since findViewById needs the inflated view.
     */
    public void bindListView(int listID, BaseAdapter adapter) {
        listView = (XListView) findViewById(listID);
        setupListView(listView, adapter, true);
    }

    public void setupListView(XListView listView, BaseAdapter adapter, boolean can_load) {
        this.listView = listView;
        this.adapter = adapter;
        this.listView.setAdapter(adapter);
        this.listView.setOnXListViewListener(new TableRefreshListener(this));
        this.listView.setOnItemClickListener(new TableItemClickListener(this));
    }

    public XListView getListView() {
        return listView;
    }

    public void startRefresh() {
        if (listView != null) {
            listView.setRefreshing(true);
        }
    }

    public void stopLoading() {
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    }

    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

    public abstract void onRefresh();

    public abstract void onLoadMore();

}
