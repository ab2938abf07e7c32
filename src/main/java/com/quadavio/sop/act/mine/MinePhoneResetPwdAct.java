/*
 * Shows the change-login-password step of phone binding with its title, and sets no listeners of
 * its own.
 */
package com.quadavio.sop.act.mine;

import android.os.Bundle;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;

/**
 * 手机绑定-修改登录密码
 *
 */
public class MinePhoneResetPwdAct extends ThemeActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_phone_reset_pwd);
		setTopTitle("修改登录密码");
	}

}
