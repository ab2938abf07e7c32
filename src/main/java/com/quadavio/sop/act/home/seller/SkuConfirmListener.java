/*
 * Confirms one SKU input row: when the name field carries an id tag, its values become a new
 * GoodsSku added to the add-goods screen's sku list. The row is then removed from the container
 * whether or not a tag was present.
 */
package com.quadavio.sop.act.home.seller;

import android.view.View;
import android.widget.EditText;

import com.quadavio.sop.model.GoodsSku;

class SkuConfirmListener implements View.OnClickListener {
    final SellerAddGoodsAct addGoodsAct;
    final EditText nameInput;
    final EditText priceInput;
    final EditText stockInput;

    SkuConfirmListener(SellerAddGoodsAct addGoodsAct,
                       EditText nameInput, EditText priceInput, EditText stockInput) {
        this.addGoodsAct = addGoodsAct;
        this.nameInput = nameInput;
        this.priceInput = priceInput;
        this.stockInput = stockInput;
    }

    @Override
    public void onClick(View v) {
        Object tag = nameInput.getTag();
        if (tag != null) {
            GoodsSku sku = new GoodsSku();
            sku.skuname = nameInput.getText().toString();
            // The tag must be a String of digits, and price and stock must parse, or a
            // NumberFormatException is thrown before the sku is added or the row removed.
            sku.skuid = Long.parseLong((String) tag);
            sku.outprice = Float.parseFloat(priceInput.getText()
                    .toString());
            // The real price starts equal to the entered price.
            sku.realprice = sku.outprice;
            sku.stockcount = Integer.parseInt(stockInput
                    .getText().toString());
            sku.recordflag = -1;
            addGoodsAct.skus.add(sku);
        }

        // Removes the clicked view's parent from skuContainer, so the button must sit directly
        // inside the row being dropped.
        addGoodsAct.skuContainer.removeView((View) v.getParent());
    }
}
