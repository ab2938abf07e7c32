/*
 * Pull-to-refresh handler: it switches the fragment to replace mode (refreshMode 1), resets to
 * page 1 and reloads it, so all days are rebuilt from the fresh page.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.widget.refresh.OnRefreshListener;

class ReloadFirstPageListener implements OnRefreshListener {
    final SellerAccountFragment fragment;

    ReloadFirstPageListener(SellerAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshMode = 1;
        fragment.pageNo = 1;
        fragment.loadPage(fragment.pageNo);
    }
}
