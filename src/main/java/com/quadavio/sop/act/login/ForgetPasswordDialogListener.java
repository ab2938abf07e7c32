/*
 * Opens the owner's country dialog on each click; the dialog must already exist on the owner,
 * since nothing creates it here.
 */
package com.quadavio.sop.act.login;

import android.view.View;

/** 
 * 点击时显示对话框的监听器 
 */
class ForgetPasswordDialogListener implements View.OnClickListener {

	final ForgetPasswordActivity owner;

	ForgetPasswordDialogListener(ForgetPasswordActivity forgetPasswordActivity) {
		this.owner = forgetPasswordActivity;
	}

	@Override
	public void onClick(View v) {
		owner.countryDialog.show();
	}
}
