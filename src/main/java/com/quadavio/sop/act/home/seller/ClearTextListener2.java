package com.quadavio.sop.act.home.seller;

import android.view.View;

 class ClearTextListener2 implements  View.OnClickListener {
    final SellerWithdrawlAct activity;

    ClearTextListener2(SellerWithdrawlAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moneyInput.setText("");

    }
}
