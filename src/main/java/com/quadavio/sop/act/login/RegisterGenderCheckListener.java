/*
 * Records the selected radio button in the owner's gender field: male is 0, female is 1, and any
 * other checked id leaves the value as it was.
 */
package com.quadavio.sop.act.login;

import android.widget.RadioGroup;

import com.quadavio.sop.R;

/** 
 * 注册第一步中性别选择的监听器 
 */
class RegisterGenderCheckListener implements RadioGroup.OnCheckedChangeListener {

	final RegisterStep1Act owner;

	RegisterGenderCheckListener(RegisterStep1Act activity) {
		this.owner = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radioMale:
			owner.gender = 0;
			break;

		case R.id.radioFemale:
			owner.gender = 1;
			break;
		default:
			break;
		}
	}
}
