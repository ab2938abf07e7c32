/*
 * Connects FootprintFragment's list gestures to its loader: refresh re-enables load-more and
 * fetches page 1, and load-more fetches the page after the last applied one.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.widget.XListView;

class FootprintListListener implements XListView.OnXListViewListener {

    final FootprintFragment fragment;

    FootprintListListener(FootprintFragment footprintFragment) {
        super();
        this.fragment = footprintFragment;
    }

    @Override
    public void onRefresh(XListView listView) {
        // Re-enabled so that a list that earlier reached its end can page again after a refresh.
        fragment.listView.setPullLoadEnable(true);
        fragment.loadPage(1);
    }

    @Override
    public void onLoadMore(XListView listView) {

        fragment.loadPage(fragment.page + 1);
    }

}
