/*
 * Shows the clear icon beside an input while it holds any text and hides it when the text becomes
 * empty, checking after every edit.
 */
package com.quadavio.sop.act.home.seller;

import android.text.Editable;
import android.view.View;
import android.widget.ImageView;

import com.quadavio.sop.util.SimpleTextWatcher;

class ClearIconWatcher extends SimpleTextWatcher {
    final SellerAddGoodsAct addGoodsAct;
    final ImageView clearIcon;

    ClearIconWatcher(SellerAddGoodsAct addGoodsAct, ImageView clearIcon) {
        this.addGoodsAct = addGoodsAct;
        this.clearIcon = clearIcon;
    }

    @Override
    public void afterTextChanged(Editable e) {
        // INVISIBLE rather than GONE keeps the icon's space, so the input's layout does not shift
        // as text appears or vanishes.
        if (e.toString().length() > 0) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.INVISIBLE);
        }
    }
}
