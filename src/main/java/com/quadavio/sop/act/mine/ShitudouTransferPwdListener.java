/*
 * Once the pay password is entered, stores it in the shared params as "paypwd". It posts them to
 * "user/wallet/bean/transfer", using the activity both as the ApiClient context and as the
 * response callback.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.PasswordDialog;
import com.quadavio.sop.util.RequestParams;

class ShitudouTransferPwdListener implements PasswordDialog.OnPasswordListener {
	final MineWalletShitudouTransferAct activity;
	final RequestParams params;

	ShitudouTransferPwdListener(MineWalletShitudouTransferAct activity, RequestParams params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onPasswordEntered(String password) {
		params.put("paypwd", password);
		new ApiClient(activity).post("user/wallet/bean/transfer", params, activity);
	}
}
