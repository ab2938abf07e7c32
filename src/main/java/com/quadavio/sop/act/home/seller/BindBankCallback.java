/*
 * Handles the reply to the password check started by IncomePasswordCallback. On success it opens
 * SellerBindingBankAct from the income activity, adding its bankCard as the "card" extra when it
 * is non-null. On error it toasts the response text.
 */
package com.quadavio.sop.act.home.seller;

import android.content.Intent;

import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.ToastUtil;

class BindBankCallback implements ApiCallback {

    final IncomePasswordCallback owner;

    BindBankCallback(IncomePasswordCallback callback) {
        owner = callback;
    }

    @Override
    public void onSuccess(String url, String responseString, Object obj) {
        Intent intent = new Intent(owner.activity, SellerBindingBankAct.class);
        if (owner.activity.bankCard != null) {
            intent.putExtra("card", owner.activity.bankCard);
        }
        // The income activity stays open under the binding screen, unlike in BankCardBindCallback,
        // which finishes its activity.
        owner.activity.startActivity(intent);
    }

    @Override
    public void onError(String url, String responseString, Object obj) {
        ToastUtil.showToast(responseString);
    }
}
