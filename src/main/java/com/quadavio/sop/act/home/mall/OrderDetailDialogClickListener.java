/*
 * Handles the two buttons of the order detail input dialog. Both dismiss it, and button2 also
 * reads the typed text and passes it to submitInput, which may get an empty string; other ids are
 * ignored.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

import com.quadavio.sop.R;

class OrderDetailDialogClickListener implements View.OnClickListener {

    final OrderDetailBuyerAct activity;
    
    OrderDetailDialogClickListener(OrderDetailBuyerAct activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                activity.inputDialog.dismiss();
                break;
            case R.id.button2:
                activity.inputDialog.dismiss();
                String content = activity.inputEdit.getText().toString();
                activity.submitInput(content);
                break;
        }
    }

}
