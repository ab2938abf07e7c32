/*
 * Handles the AuthToken from the forget-password flow. Both outcomes close the activity's progress
 * dialog; an error is then toasted and a success goes to onLoginSuccess. The callback reports
 * cancelled once the activity is destroyed.
 */
package com.quadavio.sop.act.login;

import com.quadavio.sop.item.AuthToken;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

/**
 * 短信验证码登录结果回调类。
 */
class ResetPasswordCallback implements WeakCallbackTask.ResultCallback<AuthToken> {
	final ForgetPasswordActivity activity;

	ResetPasswordCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable exception) {
		activity.progressDialog.dismiss();
		ToastUtil.showToast(exception.getMessage());
	}

	@Override
	public void onSuccess(AuthToken result) {
		activity.progressDialog.dismiss();
		activity.onLoginSuccess(result);
	}

	@Override
	public boolean isCancelled() {
		return activity.destroyed;
	}
}
