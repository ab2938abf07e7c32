/*
 * Starts RegisterAct from the owning GuideActivity when the guide screen's register button is
 * tapped. It holds no other state.
 */
package com.quadavio.sop.act.login;

import android.content.Intent;
import android.view.View;

/**
 * 引导页注册按钮的监听器,打开注册页面
 */
class RegisterClick implements View.OnClickListener {

	final GuideActivity owner;

	RegisterClick(GuideActivity guideActivity) {
		this.owner = guideActivity;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, RegisterAct.class));
	}
}
