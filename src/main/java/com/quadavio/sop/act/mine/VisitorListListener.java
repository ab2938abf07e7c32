/*
 * Connects VisitorFragment's list gestures to its loader: refresh re-enables load-more and fetches
 * page 1, and load-more fetches the page after the last applied one.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.widget.XListView;

class VisitorListListener implements XListView.OnXListViewListener {

    final VisitorFragment fragment;

    VisitorListListener(VisitorFragment visitorFragment) {
        super();
        this.fragment = visitorFragment;
    }

    @Override
    public void onRefresh(XListView listView) {
        // Re-enabled so that a list that earlier reached its end can page again.
        fragment.visitorList.setPullLoadEnable(true);
        fragment.loadPage(1);
    }

    @Override
    public void onLoadMore(XListView listView) {

        fragment.loadPage(fragment.page + 1);
    }

}
