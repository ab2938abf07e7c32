/*
 * Passes the md5 of the entered password to the wrapped check listener's callback; a null password
 * is never passed on.
 */
package com.quadavio.sop.util;

import com.quadavio.sop.wxapi.Md5Util;

class Md5PwdListener implements PasswordDialog.OnPasswordListener {
    final WalletPwdCheckListener outer;
    Md5PwdListener(WalletPwdCheckListener outer) { this.outer = outer; }
    @Override
    public void onPasswordEntered(String pwd) {
        if (pwd != null) {
            pwd = Md5Util.md5(pwd, null);
            outer.callback.onPasswordEntered(pwd);
        }
    }
}
