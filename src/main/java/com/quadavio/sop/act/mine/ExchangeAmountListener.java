/*
 * Reacts to the amount wheel on ExchangeBeanActivity. The chosen entry from the option list for
 * the current exchangeType is parsed into amount, shown with its unit, and loadData is called.
 * Retry reloads the options.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

import com.quadavio.sop.dialog.StringWheelDialog;

/**
 * 兑换数量选择对话框的监听
 *
 */
class ExchangeAmountListener implements StringWheelDialog.WheelDialogListener {
    final ExchangeBeanActivity activity;

    ExchangeAmountListener(ExchangeBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        // Type 0 reads jindouOptions and type 1 reads lvdouOptions; any other type keeps the
        // previous amount. For example, index 2 of ["10","20","50"] gives 50.
        if (activity.exchangeType == 0) {
            activity.amount = Integer
                    .parseInt(activity.jindouOptions.get(index));
        } else if (activity.exchangeType == 1) {
            activity.amount = Integer
                    .parseInt(activity.lvdouOptions.get(index));
        }
        activity.amountView.setText(activity.amount + "个");
        activity.amountHintView.setVisibility(View.GONE);
        activity.loadData();
    }

    @Override
    public void onRetry() {
        activity.loadOptions();
    }
}
