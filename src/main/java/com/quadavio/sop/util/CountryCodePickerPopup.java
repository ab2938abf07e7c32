/*
 * Popup wheel of country dialling entries that returns the chosen CountryPhoneCode. Each show call
 * inflates a new layout and PopupWindow and replaces the stored list, so wheel positions match the
 * latest list. On OK, onClick passes the entry at the wheel position to the callback, which
 * setCallback must supply first. Unlike the activity-based pickers, it leaves the window
 * brightness unchanged.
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

import com.example.dateselect.util.WheelAdapter;
import com.example.dateselect.util.WheelView;
import com.quadavio.sop.R;
import com.quadavio.sop.item.CountryPhoneCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家码选择对话框
 */
public class CountryCodePickerPopup implements OnClickListener {
	List<CountryPhoneCode> countries;
	WheelView wheel;
	PopupWindow popupWindow;
	CountryCodeCallback callback;

	public interface CountryCodeCallback {
		void onCountrySelected(CountryPhoneCode country);
	}

	@SuppressWarnings("deprecation")
	public void show(Context context, List<CountryPhoneCode> countries) {
		this.countries = countries;

		View contentLayout = LayoutInflater.from(context).inflate(R.layout.wheel_text, null);
		contentLayout.measure(0, 0);
		popupWindow = new PopupWindow(contentLayout,
				LayoutParams.MATCH_PARENT, contentLayout.getMeasuredHeight(),
				true);
		// A background drawable is set so the focusable popup can be dismissed by an outside
		// touch.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		contentLayout.findViewById(R.id.window_cancel).setOnClickListener(this);
		contentLayout.findViewById(R.id.window_ok).setOnClickListener(this);
		popupWindow.showAtLocation(contentLayout, Gravity.CENTER, 0, 1000);

		wheel = (WheelView)contentLayout.findViewById(R.id.text);
		List<String> textList = new ArrayList<String>();
		// Each label is the country text, a plus sign and the prefix, so country "X" with prefix
		// "44" shows "X+44".
		for(int i=0; i<countries.size(); i++) {
			textList.add(countries.get(i).getCountry() + "+" + countries.get(i).getPrefix());
		}
		wheel.setAdapter(new WheelAdapter<String>(textList));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.window_cancel:
			popupWindow.dismiss();
			break;

		case R.id.window_ok:
			popupWindow.dismiss();
			
			int selectedIndex = wheel.getCurrentItem();
			// Wheel index i selects countries.get(i), because the labels were built in list order.
			callback.onCountrySelected(countries.get(selectedIndex));
			break;

		default:
			break;
		}
	}

	public void setCallback(CountryCodeCallback callback) {
		this.callback = callback;
	}
}
