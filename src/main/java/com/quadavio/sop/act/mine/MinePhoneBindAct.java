/*
 * Shows the phone number passed in the phone extra and wires the common button to
 * PhoneBindNextListener; without the extra, only a toast appears and the button gets no listener.
 */
package com.quadavio.sop.act.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;

/**
 * 手机绑定
 *
 */
public class MinePhoneBindAct extends ThemeActivity{
	TextView phoneText;
	String phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_phone_bind);
		setTopTitle("手机号码绑定");
		phoneText = (TextView) findViewById(R.id.tv_phone);
		phone = this.getIntent().getStringExtra("phone");
		if(phone == null){
			showToast("请传入电话号码");
		}else{
			phoneText.setText(phone);
			findViewById(R.id.common_btn).setOnClickListener(new PhoneBindNextListener(this));
		}
	}
}
