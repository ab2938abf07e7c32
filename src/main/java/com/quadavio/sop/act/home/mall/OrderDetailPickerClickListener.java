/*
 * Opens the string picker on the order detail screen. On the first click it builds the picker from
 * pickerItems, attaches pickerCallback and caches it on the activity.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

import com.quadavio.sop.util.StringPickerPopup;

import java.util.Arrays;
import java.util.List;

class OrderDetailPickerClickListener implements View.OnClickListener {

    final OrderDetailBuyerAct activity;
    
    OrderDetailPickerClickListener(OrderDetailBuyerAct activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Later clicks reuse the cached popup, so changes to pickerItems after the first click are
        // not shown.
        if (activity.picker == null) {
            List<String> list = Arrays.asList(activity.pickerItems);
            activity.picker = new StringPickerPopup(activity.context, list);
            activity.picker.setCallback(activity.pickerCallback);
        }
        activity.picker.show();
    }

}
