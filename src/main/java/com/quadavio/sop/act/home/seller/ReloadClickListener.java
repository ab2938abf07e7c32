/*
 * Click handler that shows a loading message in the withdrawal history footer, advances the page
 * counter and loads the next page of history.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;

 class ReloadClickListener implements View.OnClickListener {
    final SellerWithdrawlAct activity;

    ReloadClickListener(SellerWithdrawlAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.footerView.setText("正在加载...");
        activity.page++;
        activity.loadHistory();
    }
}
