/*
 * Completes a gift payment once the user enters a password. The password is added under paypwd to
 * the prepared request parameters, which are then posted to im/gift/send. The owning RongHelper is
 * passed to that post call.
 */
package com.quadavio.sop.act.im.rong;

import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.PasswordDialog;
import com.quadavio.sop.util.RequestParams;

class GiftSendCallback implements PasswordDialog.OnPasswordListener {
    final RongHelper owner;
    final RequestParams payParams;

    GiftSendCallback(RongHelper owner, RequestParams payParams) {
        this.owner = owner;
        this.payParams = payParams;
    }

    @Override
    public void onPasswordEntered(String pwd) {
        // This writes into the shared parameters object, so a second entry overwrites the previous
        // password.
        payParams.put("paypwd", pwd);
        ApiClient apiClient = new ApiClient(owner.context);
        apiClient.post("im/gift/send", payParams, owner);
    }
}
