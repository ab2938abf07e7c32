/*
 * Click handler for a withdrawal history row that shows the row's status name and error content
 * through the adapter's error display.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;

import com.quadavio.sop.model.SellerWithDrawalInfo;

 class WithdrawErrorClickListener implements View.OnClickListener {
    final SellerWithdrawlAct.WithdrawHistoryAdapter adapter;
    final SellerWithDrawalInfo info;

    WithdrawErrorClickListener(SellerWithdrawlAct.WithdrawHistoryAdapter withdrawHistoryAdapter,
                               SellerWithDrawalInfo info) {
        adapter = withdrawHistoryAdapter;
        this.info = info;
    }

    @Override
    public void onClick(View arg0) {
        // Rows with no error object, or with error content that is null, do nothing when clicked.
        if (info.getErr() != null && info.getErr().content != null) {
            adapter.showError(info.getStatusname(), info.getErr().content);
        }
    }
}
