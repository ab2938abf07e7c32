/*
 * Click handler that shows the activity's typeDialog; it keeps no state beyond the activity
 * reference.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * 弹出兑换类型对话框点击监听
 *
 */
class ExchangeShowTypeClickListener implements View.OnClickListener {
    final ExchangeBeanActivity activity;

    ExchangeShowTypeClickListener(ExchangeBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.typeDialog.show();
    }
}
