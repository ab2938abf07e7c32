/*
 * Shows the verification step for changing the phone number and hands the common button's clicks
 * to PhoneVcodeResetListener.
 */
package com.quadavio.sop.act.mine;

import android.os.Bundle;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;

/**
 * 手机绑定-修改手机号码(验证)
 *
 */
public class MinePhoneVcodeAct extends ThemeActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_phone_input_vcode);
		setTopTitle("修改手机号");
		findViewById(R.id.common_btn).setOnClickListener(new PhoneVcodeResetListener(this));
	}
}
