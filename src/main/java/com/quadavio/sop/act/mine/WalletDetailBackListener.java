/*
 * Finishes WalletDetailActivity when the view it is attached to is clicked.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * 返回按钮的监听
 *
 *
 */
class WalletDetailBackListener implements View.OnClickListener {
    final WalletDetailActivity activity;

    WalletDetailBackListener(WalletDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
