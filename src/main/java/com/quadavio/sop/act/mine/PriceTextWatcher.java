/*
 * After each edit, copies the watched field's text into the buy screen's moneyText with a "￥"
 * prefix. Typing 12 shows "￥12", and an empty field shows only the sign.
 */
package com.quadavio.sop.act.mine;

import android.text.Editable;

import com.quadavio.sop.util.SimpleTextWatcher;

class PriceTextWatcher extends SimpleTextWatcher {
	final MineWalletShitudouBuy buy;

	PriceTextWatcher(MineWalletShitudouBuy buy) {
		this.buy = buy;
	}

	@Override
	public void afterTextChanged(Editable s) {
		buy.moneyText.setText("￥" + s.toString());
	}
}
