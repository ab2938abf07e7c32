/*
 * Once the pay password is entered, puts it into the params passed in at construction as "paypwd".
 * It then posts those params to "user/wallet/green/buy", with the buy screen as the response
 * callback.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.PasswordDialog;
import com.quadavio.sop.util.RequestParams;

class ShitudouGreenBuyPwdListener implements PasswordDialog.OnPasswordListener {
	final MineWalletShitudouBuy buy;
	final RequestParams params;

	ShitudouGreenBuyPwdListener(MineWalletShitudouBuy buy, RequestParams params) {
		this.buy = buy;
		this.params = params;
	}

	@Override
	public void onPasswordEntered(String password) {
		params.put("paypwd", password);
		new ApiClient(buy.context).post("user/wallet/green/buy", params, buy);
	}
}
