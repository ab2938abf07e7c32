/*
 * Empties LoginActivity's password field on click. Nothing else on the screen is reset.
 */
package com.quadavio.sop.act.login;

import android.view.View;

/** 
 * 清空密码的监听器
 */
class ClearPasswordClick implements View.OnClickListener {

	final LoginActivity owner;

	ClearPasswordClick(LoginActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.passwordEdit.setText("");
	}
}
