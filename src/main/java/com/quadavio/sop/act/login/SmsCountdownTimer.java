/*
 * Counts down on ForgetPasswordActivity's get-code view, showing the whole seconds left, and
 * enables the view again at the end.
 */
package com.quadavio.sop.act.login;

import android.os.CountDownTimer;

/**
 * 获取验证码按钮的倒计时
 */
class SmsCountdownTimer extends CountDownTimer {
	final ForgetPasswordActivity activity;

	SmsCountdownTimer(ForgetPasswordActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the remainder, e.g. 59999 ms shows 59秒后重发.
		activity.getCodeView.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		activity.getCodeView.setEnabled(true);
		activity.getCodeView.setText("获取验证码");
	}
}
