/*
 * Runs on TabHome's UI thread after the IM token is rejected and shows a TipsDialog; its confirm,
 * through LoginRedirectCallback, sends the user back to login.
 */
package com.quadavio.sop.common;

import com.quadavio.sop.util.TipsDialog;

class TokenIncorrectRunnable implements Runnable {
        TokenIncorrectRunnable(TabHomeConnectCallback owner) {
            this.owner = owner;
        }
        final TabHomeConnectCallback owner;
        @Override
        public void run() {
            TipsDialog.showDialog(owner.owner, "", "", new LoginRedirectCallback(this));

        }
    }
