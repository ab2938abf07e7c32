/*
 * Forwards each click to the owner's submitPasswordReset; the listener itself reads no input and
 * keeps no state.
 */
package com.quadavio.sop.act.login;

import android.view.View;

/** 
 * 找回密码界面提交按钮的监听器
 */
class ForgetPasswordNextListener implements View.OnClickListener {

	final ForgetPasswordActivity owner;

	ForgetPasswordNextListener(ForgetPasswordActivity forgetPasswordActivity) {
		this.owner = forgetPasswordActivity;
	}

	@Override
	public void onClick(View v) {
		owner.submitPasswordReset();
	}
}
