/*
 * Clears the owner activity's phone input field on every click of the attached view, changing
 * nothing else on the form.
 */
package com.quadavio.sop.act.login;

import android.view.View;

/** 
 * 电话号码输入框时,清空按钮的监听器 
 */
class ForgetPasswordClearListener implements View.OnClickListener {

	final ForgetPasswordActivity owner;

	ForgetPasswordClearListener(ForgetPasswordActivity forgetPasswordActivity) {
		this.owner = forgetPasswordActivity;
	}

	@Override
	public void onClick(View v) {
		owner.phoneEdit.setText("");
	}
}
