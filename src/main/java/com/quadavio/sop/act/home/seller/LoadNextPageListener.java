/*
 * Load-more handler: it sets append mode (refreshMode 0), advances the fragment's page counter and
 * requests that page, whose rows are then merged into the existing days.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.widget.refresh.OnLoadMoreListener;

class LoadNextPageListener implements OnLoadMoreListener {
    final SellerAccountFragment fragment;

    LoadNextPageListener(SellerAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.refreshMode = 0;
        fragment.pageNo = fragment.pageNo + 1;
        fragment.loadPage(fragment.pageNo);
    }
}
