/*
 * Handles clicks in the income screen's tip dialog. The OK button opens the password dialog, and
 * any click then dismisses the tip dialog.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;

import com.quadavio.sop.R;

class IncomeWindowClickListener implements View.OnClickListener {

    final SellerIncomeAct activity;

    IncomeWindowClickListener(SellerIncomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.window_ok: {
                activity.showPasswordDialog();
                break;
            }
        }
        activity.tipDialog.dismiss();
    }
}
