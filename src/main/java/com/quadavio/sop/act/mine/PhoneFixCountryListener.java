/*
 * Opens the country code picker over MinePhoneFixAct, with the activity as its callback. Until
 * CountryCodeCallback has stored a country list, clicks are ignored.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

import com.quadavio.sop.util.CountryCodePickerPopup;

class PhoneFixCountryListener implements View.OnClickListener {

	final MinePhoneFixAct activity;

	PhoneFixCountryListener(MinePhoneFixAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.countries != null) {
			CountryCodePickerPopup pop = new CountryCodePickerPopup();
			pop.setCallback(activity);
			pop.show(activity, activity.countries);
		}
	}

}
