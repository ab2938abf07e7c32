/*
 * Forwards a tap on the login button to the owning LoginActivity, which runs attemptLogin.
 */
package com.quadavio.sop.act.login;

import android.view.View;

/** 
 * 登录按钮的监听器
 */
class LoginSubmitClick implements View.OnClickListener {

	final LoginActivity owner;

	LoginSubmitClick(LoginActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.attemptLogin();
	}
}
