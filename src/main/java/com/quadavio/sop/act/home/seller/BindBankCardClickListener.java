/*
 * Any click on the view it is set on asks SellerMyBindBankCardAct to show its password
 * verification dialog.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;

class BindBankCardClickListener implements View.OnClickListener {

    final SellerMyBindBankCardAct activity;

    BindBankCardClickListener(SellerMyBindBankCardAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.showPasswordVerifyDialog();
    }
}
