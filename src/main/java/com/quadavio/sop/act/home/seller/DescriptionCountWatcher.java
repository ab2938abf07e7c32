/*
 * Keeps the goods-description counter in step with the text by showing the current length against
 * 500 after every edit, for example "42/500".
 */
package com.quadavio.sop.act.home.seller;

import android.text.Editable;

import com.quadavio.sop.util.SimpleTextWatcher;

class DescriptionCountWatcher extends SimpleTextWatcher {
    final SellerAddGoodsAct activity;

    DescriptionCountWatcher(SellerAddGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.goodsDescCounter.setText(s.toString().length() + "/500");
    }
}
