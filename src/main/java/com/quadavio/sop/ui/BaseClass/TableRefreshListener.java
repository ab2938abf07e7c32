/*
 * Forwards XListView pull-to-refresh and load-more events to the owning table activity's abstract
 * onRefresh and onLoadMore, without passing on the view argument.
 */
package com.quadavio.sop.ui.BaseClass;

import com.quadavio.sop.widget.XListView;

class TableRefreshListener implements XListView.OnXListViewListener {

    final STBLBaseTableActivity activity;

    TableRefreshListener(STBLBaseTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(XListView view) {
        activity.onRefresh();
    }

    @Override
    public void onLoadMore(XListView view) {
        activity.onLoadMore();
    }

}
