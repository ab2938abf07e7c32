/*
 * Receives the AuthToken result of a login task. Both outcomes first close the shared
 * WaitingDialog; an error then shows its message as a toast, and a success hands the token to the
 * activity.
 */
package com.quadavio.sop.act.login;

import com.quadavio.sop.item.AuthToken;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WaitingDialog;
import com.quadavio.sop.util.WeakCallbackTask;

/**
 * 登录结果回调类。
 */
class LoginTokenCallback implements WeakCallbackTask.ResultCallback<AuthToken> {
	final LoginActivity activity;

	LoginTokenCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable exception) {
		WaitingDialog.dismiss();
		ToastUtil.showToast(exception.getMessage());
	}

	@Override
	public void onSuccess(AuthToken result) {
		WaitingDialog.dismiss();
		activity.onLoginSuccess(result);
	}

	@Override
	public boolean isCancelled() {
		// The task treats this callback as cancelled once the activity's destroyed flag is true.
		return activity.destroyed;
	}
}
