/*
 * Handles the reply to ForgetPasswordActivity's SMS-code request. Both outcomes close the progress
 * dialog, and an error is toasted.
 */
package com.quadavio.sop.act.login;

import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

/**
 * 发送短信验证码回调类: 成功后开始60秒倒计时。
 */
class SendCodeCallback implements WeakCallbackTask.ResultCallback<Integer> {
	final ForgetPasswordActivity activity;

	SendCodeCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Throwable exception) {
		activity.progressDialog.dismiss();
		ToastUtil.showToast(exception.getMessage());
	}

	@Override
	public void onSuccess(Integer result) {
		activity.progressDialog.dismiss();
		// The get-code view stays disabled until SmsCountdownTimer's onFinish enables it again;
		// the Integer result is not used.
		activity.getCodeView.setEnabled(false);
		activity.countdownTimer.start();
	}

	@Override
	public boolean isCancelled() {
		return activity.destroyed;
	}
}
