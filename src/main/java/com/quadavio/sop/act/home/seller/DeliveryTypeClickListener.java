/*
 * Handles clicks in the delivery-type popup. The two radio buttons are kept mutually exclusive by
 * hand, and the confirm button writes the choice to the activity and closes the popup.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;
import android.widget.RadioButton;

import com.quadavio.sop.R;

class DeliveryTypeClickListener implements View.OnClickListener {
    final OrderDetailAct activity;
    final RadioButton normalButton;
    final RadioButton fastButton;

    DeliveryTypeClickListener(OrderDetailAct activity, RadioButton normalButton, RadioButton fastButton) {
        this.activity = activity;
        this.normalButton = normalButton;
        this.fastButton = fastButton;
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three views, so the clicked view's id picks the branch, and any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.btn_normal:
                normalButton.setChecked(true);
                fastButton.setChecked(false);
                break;
            case R.id.btn_fast:
                normalButton.setChecked(false);
                fastButton.setChecked(true);
                break;
            case R.id.button1:
                // The normal option maps to type 1. Anything else maps to 2, including the case
                // where neither button is checked.
                if (normalButton.isChecked()) {
                    activity.setDeliveryType(1);
                } else {
                    activity.setDeliveryType(2);
                }
                activity.popupWindow.dismiss();
                break;
        }
    }
}
