package com.quadavio.sop.util;

import com.quadavio.sop.wxapi.Md5Util;

class DecodedResultCallback implements PasswordDialog.OnPasswordListener {
    final WalletPwdCheckListener outer;
    DecodedResultCallback(WalletPwdCheckListener outer) { this.outer = outer; }
    @Override
    public void onPasswordEntered(String pwd) {
        if (pwd != null) {
            pwd = Md5Util.md5(pwd, null);
            outer.callback.onPasswordEntered(pwd);
        }
    }
}
