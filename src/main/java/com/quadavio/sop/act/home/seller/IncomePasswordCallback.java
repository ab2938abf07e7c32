/*
 * Verifies the password typed into the income screen's EditTipsDialog. The input is hashed with
 * Md5Util and posted as loginpwd to /auth/pwdlogin/vaild. BindBankCallback handles the reply and
 * reads the SellerIncomeAct kept in activity.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.EditTipsDialog;
import com.quadavio.sop.wxapi.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

class IncomePasswordCallback implements EditTipsDialog.InputListener {

    final SellerIncomeAct activity;

    IncomePasswordCallback(SellerIncomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String content) {
        String md5Password = Md5Util.md5(content, null);
        JSONObject json = new JSONObject();
        try {
            json.put("loginpwd", md5Password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncApiClient(activity, null).postJson("/auth/pwdlogin/vaild", json.toString(),
                new BindBankCallback(this));
    }

    @Override
    public void onConfirm() {
    }
}
