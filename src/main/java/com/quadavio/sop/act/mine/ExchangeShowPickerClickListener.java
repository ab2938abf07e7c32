/*
 * Click handler that shows ExchangeBeanActivity's pickerDialog, whose items ExchangeLoadCallback
 * sets.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * 弹出滚动选择框
 *
 */
class ExchangeShowPickerClickListener implements View.OnClickListener {
    final ExchangeBeanActivity activity;

    ExchangeShowPickerClickListener(ExchangeBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickerDialog.show();
    }
}
