/*
 * Confirm handler for the rejected-token dialog. It walks back through TokenIncorrectRunnable and
 * TabHomeConnectCallback to the TabHome activity, clears the stored session, opens LoginActivity
 * and finishes TabHome.
 */
package com.quadavio.sop.common;

import android.content.Intent;

import com.quadavio.sop.act.login.LoginActivity;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.TipsDialog;

class LoginRedirectCallback implements TipsDialog.TipsListener {
            LoginRedirectCallback(TokenIncorrectRunnable owner) {
                this.owner = owner;
            }
            final TokenIncorrectRunnable owner;
            @Override
            public void onConfirm() {
                SessionUtil.clearSession(owner.owner.owner);
                owner.owner.owner.startActivity(new Intent(owner.owner.owner, LoginActivity.class));
                owner.owner.owner.finish();

            }

            /**
             * Cancelling leaves the session and the current screen as they are.
             */
            @Override
            public void onCancel() {


            }
        }
