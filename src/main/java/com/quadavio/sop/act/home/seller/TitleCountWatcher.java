/*
 * Keeps the goods-name counter showing the current title length against 30 after every edit, for
 * example "12/30".
 */
package com.quadavio.sop.act.home.seller;

import android.text.Editable;

import com.quadavio.sop.util.SimpleTextWatcher;

class TitleCountWatcher extends SimpleTextWatcher {
    final SellerAddGoodsAct activity;

    TitleCountWatcher(SellerAddGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        ((SellerAddGoodsAct) activity).goodsNameCounter.setText(s.toString().length() + "/30");
    }
}
