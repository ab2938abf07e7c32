/*
 * Handles the reply to the wallet password check request and turns it into one password result for
 * the caller. When the server reports a password is set, it shows a PasswordDialog whose input
 * goes to an Md5PwdListener. When none is set, the caller receives an empty string, and any
 * request error gives null.
 */
package com.quadavio.sop.util;

import android.content.Context;

final class WalletPwdCheckListener implements ApiCallback {
    final PasswordDialog.OnPasswordListener callback;
    final Context context;
    WalletPwdCheckListener(PasswordDialog.OnPasswordListener callback, Context context) {
        this.callback = callback; this.context = context;
    }

    @Override
    public void onSuccess(String methodName, String responseStr, Object obj) {
        //得到结果
        LogUtil.logError("LogUtil","methodName－－："+methodName+"--json--:"+responseStr);
        // Replies for any other method name are ignored, so the callback never fires for them.
        if(methodName.equals("user/wallet/pwd/check")){
            // The response body parses to a Boolean, where true means a wallet password already
            // exists.
            if (JsonUtil.parseObject(responseStr, Boolean.class)) {
                //已设置密码
                PasswordDialog inputDialog = new PasswordDialog();
                inputDialog.setListener(new Md5PwdListener(this));
                inputDialog.show(context);
            } else {
                //未设置密码
                callback.onPasswordEntered("");
            }
        }
    }

    @Override
    public void onError(String methodName, String responseStr, Object obj) {
        // null, unlike the empty string, tells the caller that the check itself failed.
        callback.onPasswordEntered(null);
    }
}
