/*
 * Opens LoginMainAct from the owning LoginActivity when tapped; this listener makes no WeChat call
 * itself.
 */
package com.quadavio.sop.act.login;

import android.view.View;

/** 
 * 微信登录的监听器
 */
class WeixinLoginClick implements View.OnClickListener {

	final LoginActivity owner;

	WeixinLoginClick(LoginActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new android.content.Intent(owner, LoginMainAct.class));
	}
}
