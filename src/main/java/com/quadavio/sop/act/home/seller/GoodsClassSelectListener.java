/*
 * Applies a choice from the goods-class picker. The picked position indexes the activity's
 * goodsClasses list; the listener stores that index and the class id, and shows the class name in
 * the text field.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.model.GoodsClass;
import com.quadavio.sop.util.StringPickerPopup;

class GoodsClassSelectListener implements StringPickerPopup.StringCallback {
    final SellerAddGoodsAct activity;

    GoodsClassSelectListener(SellerAddGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String selectValue, int position) {
        activity.classIndex = position;
        GoodsClass goodsClass = activity.goodsClasses.get(position);
        activity.firstClassId = goodsClass.classid;
        activity.commentText.setText(goodsClass.classname);
    }
}
