/*
 * Single-wheel picker over CommonItem titles that dims the activity window and returns the chosen
 * item with its index. The constructor builds the popup once and attaches
 * CommonPickerDismissListener, which restores full window opacity on dismissal. show only displays
 * the popup, so one instance can be shown repeatedly. setCallback must be called before OK is
 * pressed.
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
import com.quadavio.sop.item.CommonItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用选择对话框
 */
public class CommonItemPickerPopup implements OnClickListener {
	List<CommonItem> items;
	/**
	 * Titles are copied in list order, so wheel position i maps to items.get(i).
	 */
	List<String> itemTitles = new ArrayList<String>();
	WheelView wheel;
	PopupWindow popupWindow;
	ItemCallback callback;
	View contentView;

	public interface ItemCallback<T> {
		void onItemSelected(CommonItem item, int postion);
	}

	@SuppressWarnings("deprecation")
	public CommonItemPickerPopup(Activity activity, List<CommonItem> items) {
		this.items = items;
		for(int i=0; i<items.size(); i++) {
			itemTitles.add(items.get(i).getTitle());
		}

		contentView = LayoutInflater.from(activity).inflate(R.layout.wheel_text, null);
		contentView.measure(0, 0);
		popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight(),
				true);
		popupWindow.setFocusable(true);
		// Colour 0 is a fully transparent background; having a background lets the focusable popup
		// be dismissed by touching outside it.
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);
		WindowManager.LayoutParams params = activity.getWindow()
				.getAttributes();
		// The window dims to 0.7 alpha as soon as the picker is constructed, not when show is
		// called.
		params.alpha = 0.7f;
		activity.getWindow().setAttributes(params);
		popupWindow.setAnimationStyle(R.style.bottom_popupAnimation);
		contentView.findViewById(R.id.window_cancel).setOnClickListener(this);
		contentView.findViewById(R.id.window_ok).setOnClickListener(this);

		wheel = (WheelView)contentView.findViewById(R.id.text);
		wheel.setAdapter(new WheelAdapter<String>(itemTitles));
		
		popupWindow.setOnDismissListener(new CommonPickerDismissListener(this, activity));
	}

	public void show() {
		// Skips showing a popup that is already visible.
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
			// The wheel index is used directly as the list index.
			callback.onItemSelected(items.get(selectedIndex), selectedIndex);
			break;

		default:
			break;
		}
	}

	public void setCallback(ItemCallback callback) {
		this.callback = callback;
	}
}
