/*
 * Recomputes the day wheel when the month wheel stops. Month items are zero-based, so item 1 means
 * February and updateDays receives 2.
 */
package com.quadavio.sop.util;

import com.example.dateselect.util.OnWheelScrollListener;
import com.example.dateselect.util.WheelView;

class DatePickerMonthListener implements OnWheelScrollListener {
	final DatePickerPopup picker;
	
	DatePickerMonthListener(DatePickerPopup picker) {
		this.picker = picker;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	// 月份滚动停止后刷新天数
	@Override
	public void onScrollingFinished(WheelView wheel) {
		int month = picker.monthWheel.getCurrentItem() + 1;
		picker.updateDays(month, wheel);
	}
}
