/*
 * Starts ForgetPasswordActivity from LoginActivity on click. The login screen is not finished, so
 * it stays beneath.
 */
package com.quadavio.sop.act.login;

import android.content.Intent;
import android.view.View;

/** 
 * 忘记密码: 打开短信验证码登录页面
 */
class ForgotPasswordClick implements View.OnClickListener {

	final LoginActivity owner;

	ForgotPasswordClick(LoginActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, ForgetPasswordActivity.class));
	}
}
