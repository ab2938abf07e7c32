/*
 * Turns XListView pull-to-refresh and load-more gestures into a lastId change followed by loadData
 * on the fragment.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.item.Currency;
import com.quadavio.sop.widget.XListView;

/**
 * 明细列表的刷新与加载更多监听
 *
 */
class GreenBeanDetailListListener implements XListView.OnXListViewListener {
    final GreenBeanDetailFragment fragment;

    GreenBeanDetailListListener(GreenBeanDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(XListView listView) {
        // A cursor of 0 marks a refresh, so the callback replaces the list.
        fragment.lastId = 0;
        fragment.loadData();
    }

    @Override
    public void onLoadMore(XListView listView) {
        // The next page starts from the id of the last loaded item.
        fragment.lastId = fragment.items.get(fragment.items.size() - 1).getId();
        fragment.loadData();
    }
}
