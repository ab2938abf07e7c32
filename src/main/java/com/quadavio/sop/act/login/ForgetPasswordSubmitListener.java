/*
 * Forwards each click to the owner's sendVerificationCode; the listener itself reads no input and
 * keeps no state.
 */
package com.quadavio.sop.act.login;

import android.view.View;

/** 
 * 找回密码界面发送验证码的监听器
 */
class ForgetPasswordSubmitListener implements View.OnClickListener {

	final ForgetPasswordActivity owner;

	ForgetPasswordSubmitListener(ForgetPasswordActivity forgetPasswordActivity) {
		this.owner = forgetPasswordActivity;
	}

	@Override
	public void onClick(View v) {
		owner.sendVerificationCode();
	}
}
