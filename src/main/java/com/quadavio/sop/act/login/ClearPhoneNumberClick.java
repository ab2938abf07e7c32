/*
 * Empties LoginActivity's phone field on click. The selected country code is left unchanged.
 */
package com.quadavio.sop.act.login;

import android.view.View;

/** 
 * 清空手机号的监听器
 */
class ClearPhoneNumberClick implements View.OnClickListener {

	final LoginActivity owner;

	ClearPhoneNumberClick(LoginActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.phoneEdit.setText("");
	}
}
