/*
 * Click handler on MinePhoneVcodeAct that opens MinePhoneResetPwdAct through the activity's
 * openActivity helper.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

class PhoneVcodeResetListener implements View.OnClickListener{
final MinePhoneVcodeAct activity;

PhoneVcodeResetListener(MinePhoneVcodeAct activity) {
	super();
	this.activity = activity;
}

@Override
public void onClick(View v) {
	activity.openActivity(MinePhoneResetPwdAct.class);
}

}
