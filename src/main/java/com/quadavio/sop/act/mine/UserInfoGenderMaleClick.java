/*
 * Closes the gender dialog, sets newGender to genderBoy, and only then calls updateGender, so that
 * the call runs with newGender already set.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

class UserInfoGenderMaleClick implements View.OnClickListener {
	final UserInfoMain main;

	UserInfoGenderMaleClick(UserInfoMain main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		main.genderDialog.dismiss();
		main.newGender = main.genderBoy;
		main.updateGender();
	}
}
