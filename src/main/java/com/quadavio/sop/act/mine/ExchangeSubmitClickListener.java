/*
 * Click handler that only calls submitExchange on the held ExchangeBeanActivity, with no checks of
 * its own.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * 提交兑换的监听
 *
 */
class ExchangeSubmitClickListener implements View.OnClickListener {
    final ExchangeBeanActivity activity;

    ExchangeSubmitClickListener(ExchangeBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitExchange();
    }
}
