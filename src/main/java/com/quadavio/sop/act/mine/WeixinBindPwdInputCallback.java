/*
 * Hashes the entered password with Md5Util, with null as the second argument, and forwards the
 * hash to the check listener's callback. A null password forwards nothing.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.util.PasswordDialog;
import com.quadavio.sop.wxapi.Md5Util;

/**
 * 输入绑定支付密码时的密码输入对话框的回调
 *
 *
 */
class WeixinBindPwdInputCallback implements PasswordDialog.OnPasswordListener {

    final WeixinBindPwdCheckListener listener;

    WeixinBindPwdInputCallback(WeixinBindPwdCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPasswordEntered(String password) {
        if (password != null) {
            String pwd = Md5Util.md5(password, null);
            listener.callback.onPasswordEntered(pwd);
        }
    }
}
