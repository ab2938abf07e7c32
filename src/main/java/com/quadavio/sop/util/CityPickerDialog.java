/*
 * Shows a bottom sheet with a province wheel and a city wheel filled from the given provinces, and
 * rebuilds the city wheel each time the province wheel stops. show must run first, because it
 * creates the wheels and adapters that the other methods read. Either button closes the sheet, and
 * only OK with a city reports that city's adcode and name to the listener.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.example.dateselect.util.CityWheelAdapter;
import com.example.dateselect.util.OnWheelScrollListener;
import com.example.dateselect.util.ProvinceWheelAdapter;
import com.example.dateselect.util.WheelView;
import com.quadavio.sop.R;
import com.quadavio.sop.item.CityItem;
import com.quadavio.sop.item.ProvinceItem;

import java.util.List;

/**
 * Province and city wheels over the city tree; OK hands the chosen city's code and name on.
 */
public class CityPickerDialog implements View.OnClickListener, OnWheelScrollListener {
	public interface CitySelectListener {
		void onCitySelected(String cityId, String cityName);
	}

	CitySelectListener listener;
	Dialog dialog;
	WheelView provinceWheel, cityWheel;
	ProvinceWheelAdapter provinceAdapter;
	CityWheelAdapter cityAdapter;

	public void setListener(CitySelectListener listener) {
		this.listener = listener;
	}

	public void show(Activity activity, List<ProvinceItem> provinces) {
		View view = activity.getLayoutInflater().inflate(R.layout.wheel_province_city_area, null);
		// The layout's third wheel is hidden, so only province and city show.
		view.findViewById(R.id.car_region_area).setVisibility(View.GONE);
		view.findViewById(R.id.wheel_cancel).setOnClickListener(this);
		view.findViewById(R.id.wheel_ok).setOnClickListener(this);
		provinceWheel = (WheelView) view.findViewById(R.id.car_region_province);
		cityWheel = (WheelView) view.findViewById(R.id.car_region_city);
		provinceAdapter = new ProvinceWheelAdapter(provinces);
		provinceWheel.setAdapter(provinceAdapter);
		provinceWheel.addScrollingListener(this);
		// Called by hand once so the city wheel holds the first province's cities before any
		// scroll; it needs provinceAdapter, which is set just above.
		onScrollingFinished(provinceWheel);
		dialog = new Dialog(activity, R.style.Common_Dialog);
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	/** A new province shows its cities, the first one chosen. */
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Only provinceWheel has this listener, so the province read is always its current one; a
		// fresh adapter replaces the old city list each time.
		ProvinceItem province = provinceAdapter.getProvince(provinceWheel.getCurrentItem());
		cityAdapter = new CityWheelAdapter(province.getCitys());
		cityWheel.setAdapter(cityAdapter);
		cityWheel.setCurrentItem(0);
	}

	@Override
	public void onClick(View v) {
		// Cancel dismisses too; the city is read after dismissing, and the wheel still holds its
		// position.
		dialog.dismiss();
		CityItem city = cityAdapter.getCity(cityWheel.getCurrentItem());
		if (v.getId() == R.id.wheel_ok && city != null && listener != null) {
			listener.onCitySelected(city.getAdcode(), city.getCityname());
		}
	}
}
