/*
 * Receives the reply to the password check posted by BankCardPasswordCallback. On success it opens
 * SellerBindingBankAct from the owning activity, adding that activity's bankCardInfo as the "card"
 * extra when it is non-null, and then finishes the owning activity. On error it shows the server's
 * response text as a toast.
 */
package com.quadavio.sop.act.home.seller;

import android.content.Intent;

import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.ToastUtil;

class BankCardBindCallback implements ApiCallback {

    final BankCardPasswordCallback owner;

    BankCardBindCallback(BankCardPasswordCallback callback) {
        owner = callback;
    }

    @Override
    public void onSuccess(String url, String responseString, Object obj) {
        Intent intent = new Intent(owner.activity, SellerBindingBankAct.class);
        if (owner.activity.bankCardInfo != null) {
            intent.putExtra("card", owner.activity.bankCardInfo);
        }
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }

    @Override
    public void onError(String url, String responseString, Object obj) {
        ToastUtil.showToast(responseString);
    }
}
