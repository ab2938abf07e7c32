/*
 * Bottom dialog with year, month and day wheels that starts on today's date. It writes the chosen
 * date into a target TextView and passes the same text to DateCallback. updateDays rebuilds the
 * day adapter for a month, and DatePickerMonthListener calls it whenever the month wheel stops, so
 * the day count follows the month. Output is year-month-day with no zero padding, so month 3
 * appears as 3.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.dateselect.util.NumericWheelAdapter;
import com.example.dateselect.util.WheelView;
import com.quadavio.sop.R;

import java.util.Calendar;

/**
 * 日期选择对话框
 */
public class DatePickerPopup implements OnClickListener {
	WheelView yearWheel, monthWheel, dayWheel;
	NumericWheelAdapter dayAdapter;
	TextView target;
	Dialog dialog;
	DateCallback callback;

    /**
     * The year wheel spans minYear to maxYear, so item i is year minYear + i. maxYear is fixed
     * when the object is created.
     */
    final int minYear = 1960;
    final int maxYear = Calendar.getInstance().get(Calendar.YEAR);

    public interface DateCallback {
		void onDateSelected(String date);
	}

	@SuppressWarnings("deprecation")
	public void show(Activity activity, TextView target) {
		this.target = target;
		dialog = new Dialog(activity, R.style.Common_Dialog);

		View contentView = LayoutInflater.from(activity).inflate(R.layout.wheel_date, null);
		contentView.findViewById(R.id.window_cancel).setOnClickListener(this);
		contentView.findViewById(R.id.window_ok).setOnClickListener(this);
		yearWheel = (WheelView)contentView.findViewById(R.id.car_region_province);
		monthWheel = (WheelView)contentView.findViewById(R.id.car_region_city);
		dayWheel = (WheelView)contentView.findViewById(R.id.car_region_area);

		yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		monthWheel.addScrollingListener(new DatePickerMonthListener(this));
		
		Calendar calendar = Calendar.getInstance();
		// Converts the calendar to wheel indices: the year minus minYear, and the zero-based MONTH
		// used directly as the month item.
		yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - minYear);
		monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
		// The day adapter is built for the current month before the day item is set, so today's
		// day minus one falls within range.
		updateDays(calendar.get(Calendar.MONTH) + 1, monthWheel);
		dayWheel.setAdapter(dayAdapter);
		dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

		dialog.setContentView(contentView);
		Window window = dialog.getWindow();
		// The dialog window is pinned to the bottom edge, spans the full width and is as tall as
		// its content.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_animation);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		dialog.show();
	}

	/**
	 * Chooses 31 days, 30 days, or for February 28 or 29 depending on the year wheel's current
	 * item. A month outside 1 to 12 leaves the day adapter unchanged.
	 */
	void updateDays(int month, WheelView monthWheel) {
		switch(month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			dayAdapter = new NumericWheelAdapter(1, 31);
			dayWheel.setAdapter(dayAdapter);
			break;

		case 2: {
			// 二月按所选年份是否闰年取天数
			int year = yearWheel.getCurrentItem() + minYear;
			// Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400, is a leap
			// year, so 2000 gives 29 days and 1900 would give 28.
			boolean leapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
			dayAdapter = new NumericWheelAdapter(1, leapYear ? 29 : 28);
			dayWheel.setAdapter(dayAdapter);
			break;
		}

		case 4:
		case 6:
		case 9:
		case 11:
			dayAdapter = new NumericWheelAdapter(1, 30);
			dayWheel.setAdapter(dayAdapter);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.window_cancel:
			dialog.dismiss();
			break;

		case R.id.window_ok:
			dialog.dismiss();
			// Wheel items are zero-based, so one is added to month and day, and minYear is added
			// to the year.
			int year = yearWheel.getCurrentItem() + minYear;
			int month = monthWheel.getCurrentItem() + 1;
			int day = dayWheel.getCurrentItem() + 1;
			target.setText("" + year + "-" + month + "-" + day);
			String date = "" + year + "-" + month + "-" + day;
			callback.onDateSelected(date);
			break;

		default:
			break;
		}
	}

	public void setCallback(DateCallback callback) {
		this.callback = callback;
	}

}
