/*
 * Dialog callback for the withdrawal history list that opens the phone dialer with the number from
 * the orderHumanPhone string resource when the dialog's cancel action fires; confirm does nothing.
 */
package com.quadavio.sop.act.home.seller;

import android.content.Intent;
import android.net.Uri;

import com.quadavio.sop.R;
import com.quadavio.sop.util.TipsDialog;

 class DialPhoneCallback implements TipsDialog.TipsListener {
    final SellerWithdrawlAct.WithdrawHistoryAdapter adapter;

    DialPhoneCallback(SellerWithdrawlAct.WithdrawHistoryAdapter withdrawHistoryAdapter) {
        adapter = withdrawHistoryAdapter;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {
        // ACTION_DIAL only fills in the dialer with the tel: URI, and the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + adapter.context.getString(R.string.orderHumanPhone)));
        adapter.context.startActivity(intent);
    }
}
