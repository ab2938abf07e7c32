/*
 * Turns the password typed into an EditTipsDialog into a verification request. The input is hashed
 * with Md5Util, posted as loginpwd to /auth/pwdlogin/vaild, and the reply is handled by
 * BankCardBindCallback.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.EditTipsDialog;
import com.quadavio.sop.wxapi.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

class BankCardPasswordCallback implements EditTipsDialog.InputListener {

    /**
     * BankCardBindCallback reads this field to start the binding screen and to finish this
     * activity.
     */
    final SellerMyBindBankCardAct activity;

    BankCardPasswordCallback(SellerMyBindBankCardAct activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String password) {
        String md5Password = Md5Util.md5(password, null);
        JSONObject json = new JSONObject();
        try {
            json.put("loginpwd", md5Password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncApiClient(activity, null).postJson("/auth/pwdlogin/vaild", json.toString(),
                new BankCardBindCallback(this));
    }

    @Override
    public void onConfirm() {
    }

}
