/*
 * Opens the payer wheel dialog when the pay row is tapped. The items it lists are the ones
 * loadData set last.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * 弹出选择对话框的点击监听
 *
 */
class ExchangeShowPayerClickListener implements View.OnClickListener {
    final ExchangeBeanActivity activity;

    ExchangeShowPayerClickListener(ExchangeBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only shows the payer dialog; the selection is handled by its listener.
        activity.payerDialog.show();
    }
}
