/*
 * Handles the country wheel dialog. A pick stores the chosen country and refreshes the region row,
 * and a retry reloads the country list.
 */
package com.quadavio.sop.act.home.mall.address;

import com.quadavio.sop.dialog.StringWheelDialog;

class CountryPickerListener implements StringWheelDialog.WheelDialogListener {

	final MallAddressEditAct activity;

	CountryPickerListener(MallAddressEditAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		activity.selectedCountry = activity.countryCodes.get(position);
		// The id is kept as text because updateAreaVisibility and saveAddress compare it with
		// "9001".
		activity.countryId = String.valueOf(activity.selectedCountry.getId());
		activity.countryButton.setText("国家地区:  " + activity.selectedCountry.getCountry());
		activity.updateAreaVisibility();
	}

	@Override
	public void onRetry() {
		activity.loadCountryCodes();
	}
}
