/*
 * Once the city wheel stops, reports the code of the city it rests on through the picker's
 * callback.
 */
package com.quadavio.sop.util;

import com.example.dateselect.util.OnWheelScrollListener;
import com.example.dateselect.util.WheelView;
import com.quadavio.sop.item.CityItem;

class CityWheelListener implements OnWheelScrollListener {
	final AddressPickerPopup picker;
	
	CityWheelListener(AddressPickerPopup picker) {
		this.picker = picker;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Reads picker.cityAdapter at each stop, so it follows adapters that ProvinceWheelListener
		// has replaced.
		CityItem city = picker.cityAdapter.getCity(picker.cityWheel.getCurrentItem());
		picker.callback.onCityCodeChanged(city.getCitycode());
	}
}
