/*
 * Opens LoginActivity from the guide page on click. The guide page itself is not finished here.
 */
package com.quadavio.sop.act.login;

import android.content.Intent;
import android.view.View;

/**
 * 引导页登录按钮的监听器,打开登录页面
 */
class LoginClick implements View.OnClickListener {

	final GuideActivity owner;

	LoginClick(GuideActivity guideActivity) {
		this.owner = guideActivity;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, LoginActivity.class));
	}
}
