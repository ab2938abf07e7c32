/*
 * Click handler that empties one input field; setting the empty text fires any text watchers on
 * that field, like any other edit.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;
import android.widget.EditText;

class ClearTextListener implements View.OnClickListener {
    final SellerAddGoodsAct addGoodsAct;
    final EditText input;

    ClearTextListener(SellerAddGoodsAct addGoodsAct, EditText input) {
        this.addGoodsAct = addGoodsAct;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        input.setText("");
    }
}
