/*
 * Empties the withdrawal amount field on click and resets nothing else.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;

 class ClearMoneyClickListener implements  View.OnClickListener {
    final SellerWithdrawlAct activity;

    ClearMoneyClickListener(SellerWithdrawlAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moneyInput.setText("");

    }
}
