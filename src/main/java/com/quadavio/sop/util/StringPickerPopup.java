/*
 * Single-wheel picker over plain strings that returns the chosen string and its index. The
 * constructor builds the popup once, dims the activity window to 0.7 alpha, and attaches
 * StringPickerDismissListener to restore opacity on dismissal. setSelection can preselect a row,
 * show displays the popup only when it is not already visible, and setCallback must be called
 * before OK is pressed.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.dateselect.util.WheelAdapter;
import com.example.dateselect.util.WheelView;
import com.quadavio.sop.R;

import java.util.List;

/**
 * 字符串对话框
 */
public class StringPickerPopup implements OnClickListener {
	List<String> items;
	WheelView wheel;
	PopupWindow popupWindow;
	StringCallback callback;
	View contentView;

	public interface StringCallback {
		void onItemSelected(String item, int postion);
	}

	@SuppressWarnings("deprecation")
	public StringPickerPopup(Activity activity, List<String> items) {
		this.items = items;

		contentView = LayoutInflater.from(activity).inflate(R.layout.wheel_text, null);
		// The natural measured height becomes the popup height.
		contentView.measure(0, 0);
		popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight(),
				true);
		popupWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);
		WindowManager.LayoutParams params = activity.getWindow()
				.getAttributes();
		// The window dims at construction time rather than in show.
		params.alpha = 0.7f;
		activity.getWindow().setAttributes(params);
		popupWindow.setAnimationStyle(R.style.bottom_popupAnimation);
		contentView.findViewById(R.id.window_cancel).setOnClickListener(this);
		contentView.findViewById(R.id.window_ok).setOnClickListener(this);

		wheel = (WheelView)contentView.findViewById(R.id.text);
		wheel.setAdapter(new WheelAdapter<String>(items));
		
		popupWindow.setOnDismissListener(new StringPickerDismissListener(this, activity));
	}

	/**
	 * Moves the wheel to the given zero-based index; the caller must keep it within the list size.
	 */
	public void setSelection(int id) {
		wheel.setCurrentItem(id);
	}

	public void show() {
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 1000);
		}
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
			// The wheel index doubles as the list index, since the wheel shows items in list
			// order.
			callback.onItemSelected(items.get(selectedIndex), selectedIndex);
			break;

		default:
			break;
		}
	}

	public void setCallback(StringCallback callback) {
		this.callback = callback;
	}
}
