/*
 * Applies a choice from the payer wheel. loadData then recomputes payType, the payer label and the
 * cost from the new index. onRetry does nothing.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.dialog.StringWheelDialog;

/**
 * 兑换选项选择对话框的监听
 *
 */
class ExchangePayerListener implements StringWheelDialog.WheelDialogListener {
    final ExchangeBeanActivity activity;

    ExchangePayerListener(ExchangeBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        // Stores the chosen index, then reloads the data with it.
        activity.payerIndex = index;
        activity.loadData();
    }

    @Override
    public void onRetry() {
    }
}
