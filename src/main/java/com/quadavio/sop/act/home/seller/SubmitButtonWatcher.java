/*
 * Enables the withdrawal confirm button, with its active background, whenever the watched field
 * holds any text. When the field is empty, it disables the button and gives it the grey
 * background.
 */
package com.quadavio.sop.act.home.seller;

import android.text.Editable;

import com.quadavio.sop.R;
import com.quadavio.sop.util.SimpleTextWatcher;

 class SubmitButtonWatcher extends SimpleTextWatcher {
    final SellerWithdrawlAct activity;

    SubmitButtonWatcher(SellerWithdrawlAct activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only emptiness is checked here, not the value or format of the amount.
        if (s != null && s.toString().length() > 0) {
            activity.confirmButton.setBackgroundResource(R.drawable.shape_seller_order_btn);
            activity.confirmButton.setEnabled(true);
        } else {
            activity.confirmButton.setBackgroundResource(R.drawable.shape_ccc_round_bg);
            activity.confirmButton.setEnabled(false);
        }
    }
}
