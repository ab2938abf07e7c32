/*
 * Password-dialog callback for the order-commit activity that hands the entered password straight
 * to the activity's doWxPay.
 */
package com.quadavio.sop.act.home.mall;

import com.quadavio.sop.util.PasswordDialog;

class CommitResultCallback implements PasswordDialog.OnPasswordListener {
    final MallOrderCommitAct activity;

    CommitResultCallback(MallOrderCommitAct mallOrderCommitAct) {
        activity = mallOrderCommitAct;
    }

    @Override
    public void onPasswordEntered(String pwd) {
        activity.doWxPay(pwd);
    }
}
