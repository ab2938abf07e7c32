/*
 * Checks the typed phone number on MinePhoneFixAct and starts verification for it.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;

class PhoneFixNextListener implements View.OnClickListener {

	final MinePhoneFixAct activity;

	PhoneFixNextListener(MinePhoneFixAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Input made only of whitespace counts as empty and produces a toast.
		if (activity.phoneText.getText().toString().trim().length() == 0) {
			activity.showToast("请输入手机号码");
		} else {
			// The trimmed number is stored on the activity before launch; the result returns to
			// its onActivityResult under request code 99.
			activity.phone = activity.phoneText.getText().toString().trim();
			Intent intent = new Intent(activity, PhoneVerifyAct.class);
			intent.putExtra("phone", activity.phone);
			activity.startActivityForResult(intent, 99);
		}
	}

}
