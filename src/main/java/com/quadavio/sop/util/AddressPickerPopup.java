/*
 * Shows a popup with three linked wheels for province, city and area, and reports the chosen
 * address through AddressCallback. show builds the popup, fills the province wheel, and fills the
 * city wheel from the first selected province. It also attaches ProvinceWheelListener and
 * CityWheelListener, which refill the city wheel and report city-code changes as the user scrolls.
 * The area wheel gets items only through updateAreas. setCallback must be called before show,
 * because show invokes the callback directly when the starting province has cities.
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.example.dateselect.util.AreaWheelAdapter;
import com.example.dateselect.util.CityWheelAdapter;
import com.example.dateselect.util.ProvinceWheelAdapter;
import com.example.dateselect.util.WheelView;
import com.quadavio.sop.R;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.item.AreaItem;
import com.quadavio.sop.item.CityItem;
import com.quadavio.sop.item.ProvinceItem;

import java.util.List;

/**
 * 地址选择对话框
 */
public class AddressPickerPopup implements OnClickListener {
	/**
	 * These fields are package-visible because ProvinceWheelListener and CityWheelListener read
	 * them, and ProvinceWheelListener also replaces cityAdapter.
	 */
	WheelView provinceWheel, cityWheel, areaWheel;
	ProvinceWheelAdapter provinceAdapter;
	CityWheelAdapter cityAdapter;
	AreaWheelAdapter areaAdapter;
	Context context;
	PopupWindow popupWindow;
	AddressCallback callback;
	MyApplication app;

	/**
	 * onCityCodeChanged fires on every city change while scrolling. onAddressSelected fires once
	 * on OK, and any of its three codes may be null.
	 */
	public interface AddressCallback {
		void onCityCodeChanged(String cityCode);
		void onAddressSelected(String address, String provinceCode, String cityCode, String areaCode);
	}

	@SuppressWarnings("deprecation")
	public void show(Context context, List<ProvinceItem> provinces) {
		this.context = context;
		app = (MyApplication) context.getApplicationContext();
		
		View contentLayout = LayoutInflater.from(context).inflate(
				R.layout.wheel_province_city_area, null);
		// Measuring with unspecified specs (0, 0) gives the layout's natural height, which is used
		// as the popup height while the width matches the parent.
		contentLayout.measure(0, 0);
		contentLayout.findViewById(R.id.wheel_cancel).setOnClickListener(this);
		contentLayout.findViewById(R.id.wheel_ok).setOnClickListener(this);
		popupWindow = new PopupWindow(contentLayout,
				LayoutParams.MATCH_PARENT, contentLayout.getMeasuredHeight(),
				true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// With centre gravity, the y offset of 1000 pushes the popup down from the middle of the
		// screen.
		popupWindow.showAtLocation(contentLayout, Gravity.CENTER, 0, 1000);
		
		provinceWheel = (WheelView)contentLayout.findViewById(R.id.car_region_province);
		cityWheel = (WheelView)contentLayout.findViewById(R.id.car_region_city);
		areaWheel = (WheelView)contentLayout.findViewById(R.id.car_region_area);

		provinceAdapter = new ProvinceWheelAdapter(provinces);
		provinceWheel.setAdapter(provinceAdapter);
		
		provinceWheel.addScrollingListener(new ProvinceWheelListener(this));
		cityWheel.addScrollingListener(new CityWheelListener(this));
		
		// The city wheel is filled from whichever province the province wheel currently shows,
		// then reset to its first city.
		ProvinceItem province = provinceAdapter.getProvince(provinceWheel.getCurrentItem());
		cityAdapter = new CityWheelAdapter(province.getCitys());
		cityWheel.setAdapter(cityAdapter);
		cityWheel.setCurrentItem(0);
		// Stores the selected city wheel item in the static field RegionXmlHandler.targetCity.
		RegionXmlHandler.targetCity = (cityWheel.getAdapter().getItem(cityWheel.getCurrentItem()));
		// Only a province with at least one city triggers onCityCodeChanged here; otherwise the
		// area wheel is left untouched.
		if (cityAdapter.getItemsCount() > 0) {
			CityItem city = cityAdapter.getCity(0);
			callback.onCityCodeChanged(city.getCitycode());
		}
	}

	/**
	 * Installs a fresh adapter for the given list. ProvinceWheelListener passes an empty list when
	 * a province has no cities.
	 */
	public void updateAreas(List<AreaItem> areas) {
		areaAdapter = new AreaWheelAdapter(areas);
		areaWheel.setAdapter(areaAdapter);
	}
	
	public void setCallback(AddressCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wheel_cancel:
			popupWindow.dismiss();
			break;

		case R.id.wheel_ok:
			popupWindow.dismiss();

			ProvinceItem province = provinceAdapter.getProvince(provinceWheel.getCurrentItem());
			CityItem city = cityAdapter.getCity(cityWheel.getCurrentItem());
			AreaItem area = areaAdapter.getArea(areaWheel.getCurrentItem());
			
			// Names are appended with no separator, so province "P", city "C" and area "A" give
			// "PCA". A null level adds no text and leaves its code null.
			StringBuffer text = new StringBuffer();
			
			// 加载省份AdCode
			String provinceCode = null;
			if (province != null) {
				text.append(province.getProvincename());
				provinceCode = province.getAdcode();
			}
			
			// 加载城市AdCode
			String cityCode = null;
			if (city != null) {
				text.append(city.getCityname());
				cityCode = city.getAdcode();
			}

			// 加载县城AdCode
			String areaCode = null;
			if (area != null) {
				text.append(area.getDistrictname());
				areaCode = area.getAdcode();
			}
			
		    callback.onAddressSelected(text.toString(), provinceCode, cityCode, areaCode);
			break;

		default:
			break;
		}
	}
}
