/*
 * Stores the selected wheel index directly as exchangeType, where 0 and 1 are the values other
 * listeners act on, then reloads data. Retry does nothing here.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.dialog.StringWheelDialog;

/**
 * 兑换的币类型选择对话框的监听
 *
 */
class ExchangeTypeListener implements StringWheelDialog.WheelDialogListener {
    final ExchangeBeanActivity activity;

    ExchangeTypeListener(ExchangeBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        activity.exchangeType = index;
        activity.loadData();
    }

    @Override
    public void onRetry() {
    }
}
