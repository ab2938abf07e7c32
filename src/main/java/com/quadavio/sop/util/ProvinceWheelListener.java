/*
 * Rebuilds the picker's city wheel when the province wheel stops. It selects the first city,
 * stores it in RegionXmlHandler.targetCity and reports that city's code. A province with no cities
 * instead gets an empty area wheel through updateAreas.
 */
package com.quadavio.sop.util;

import com.example.dateselect.util.CityWheelAdapter;
import com.example.dateselect.util.OnWheelScrollListener;
import com.example.dateselect.util.WheelView;
import com.quadavio.sop.item.AreaItem;
import com.quadavio.sop.item.CityItem;
import com.quadavio.sop.item.ProvinceItem;

import java.util.ArrayList;
import java.util.List;

class ProvinceWheelListener implements OnWheelScrollListener {
	final AddressPickerPopup picker;
	
	ProvinceWheelListener(AddressPickerPopup picker) {
		this.picker = picker;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	// 省份滚动停止后重新加载城市列表
	@Override
	public void onScrollingFinished(WheelView wheel) {
		ProvinceItem pro = picker.provinceAdapter.getProvince(picker.provinceWheel.getCurrentItem());
		// Replaces cityAdapter on the picker itself, so CityWheelListener and the OK handler read
		// the new city list.
		picker.cityAdapter = new CityWheelAdapter(pro.getCitys());
		picker.cityWheel.setAdapter(picker.cityAdapter);
		picker.cityWheel.setCurrentItem(0);
		
		RegionXmlHandler.targetCity = (picker.cityWheel.getAdapter().getItem(picker.cityWheel.getCurrentItem()));
		if (picker.cityAdapter.getItemsCount() > 0) {
			CityItem city = picker.cityAdapter.getCity(0);
			picker.callback.onCityCodeChanged(city.getCitycode());
		} else {
			// Without cities, no city code is reported, so the area list is cleared directly
			// instead.
			List<AreaItem> areas = new ArrayList<AreaItem>();
			picker.updateAreas(areas);
		}
	}

}
