/*
 * Opens LoginActivity's country dialog on click. Its items come from the country code loading
 * callback.
 */
package com.quadavio.sop.act.login;

import android.view.View;

/** 
 * 点击时显示国家区号对话框的监听器
 */
class LoginCountryPickerClick implements View.OnClickListener {

	final LoginActivity owner;

	LoginCountryPickerClick(LoginActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.countryDialog.show();
	}
}
