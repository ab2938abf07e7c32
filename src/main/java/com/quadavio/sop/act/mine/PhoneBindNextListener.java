/*
 * Moves from the phone-binding screen to MinePhoneFixAct, passing along the current phone, and
 * then closes the binding screen. When the phone is null, the click does nothing.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;

class PhoneBindNextListener implements View.OnClickListener {

	final MinePhoneBindAct activity;

	PhoneBindNextListener(MinePhoneBindAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.phone != null) {
			Intent intent = new Intent(activity, MinePhoneFixAct.class);
			intent.putExtra("phone", activity.phone);
			activity.startActivity(intent);
			activity.finish();
		}
	}

}
