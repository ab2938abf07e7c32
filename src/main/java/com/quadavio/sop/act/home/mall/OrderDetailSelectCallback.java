/*
 * Records the picker choice on the order detail screen: the chosen index goes into selectedIndex
 * and the item text is shown in pickerText.
 */
package com.quadavio.sop.act.home.mall;

import com.quadavio.sop.util.StringPickerPopup;

class OrderDetailSelectCallback implements StringPickerPopup.StringCallback {

    final OrderDetailBuyerAct activity;
    
    OrderDetailSelectCallback(OrderDetailBuyerAct activity) {
        this.activity = activity;
    }
    @Override
    public void onItemSelected(String item, int index) {
        activity.selectedIndex = index;
        activity.pickerText.setText(item);
    }

}
