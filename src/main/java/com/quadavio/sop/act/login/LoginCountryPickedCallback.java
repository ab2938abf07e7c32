/*
 * Wheel callbacks for LoginActivity's country picker. A pick stores the country and shows it; a
 * retry reloads the list.
 */
package com.quadavio.sop.act.login;

import com.quadavio.sop.dialog.StringWheelDialog;

/** 
 * 国家电话区号选择的监听器 
 */
class LoginCountryPickedCallback implements StringWheelDialog.WheelDialogListener {

	final LoginActivity owner;

	LoginCountryPickedCallback(LoginActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onItemSelected(int which) {
		// which indexes owner.countryCodes directly, so the wheel must list countries in the same
		// order.
		owner.selectedCountry = owner.countryCodes.get(which);
		// Shown as the country, a plus, then the prefix, so a prefix of 44 ends in "+44".
		owner.countryCodeView.setText(owner.selectedCountry.getCountry() + "+" + owner.selectedCountry.getPrefix());
	}

	@Override
	public void onRetry() {
		// Retry calls loadCountryCodes again with no other state change.
		owner.loadCountryCodes();
	}
}
