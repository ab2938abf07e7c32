/*
 * Popup wheel over a list of strings that returns both the chosen index and the string. Each show
 * call builds a new popup, dims the activity window to 0.7 alpha, and registers
 * IndexedPickerDismissListener to restore full opacity when the popup closes. setCallback must be
 * called before OK is pressed.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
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
 * 带数字索引字符串选择对话框
 */
public class IndexedStringPickerPopup implements OnClickListener {
	List<String> items;
	WheelView wheel;
	PopupWindow popupWindow;
	IndexedCallback callback;

	public interface IndexedCallback {
		void onItemSelected(int index, String item);
	}

	@SuppressWarnings("deprecation")
	public void show(Activity activity, List<String> items) {
		// The wheel displays this list directly, so wheel index i is items.get(i).
		this.items = items;

		View contentLayout = LayoutInflater.from(activity).inflate(R.layout.wheel_text, null);
		contentLayout.measure(0, 0);
		popupWindow = new PopupWindow(contentLayout,
				LayoutParams.MATCH_PARENT, contentLayout.getMeasuredHeight(),
				true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager.LayoutParams params = activity.getWindow()
				.getAttributes();
		// Both cancel and OK call dismiss, which triggers the listener that undoes this dimming.
		params.alpha = 0.7f;
		activity.getWindow().setAttributes(params);
		contentLayout.findViewById(R.id.window_cancel).setOnClickListener(this);
		contentLayout.findViewById(R.id.window_ok).setOnClickListener(this);
		popupWindow.showAtLocation(contentLayout, Gravity.CENTER, 0, 1000);

		wheel = (WheelView)contentLayout.findViewById(R.id.text);
		wheel.setAdapter(new WheelAdapter<String>(items));
		
		// Registered after showing; it still takes effect for the later dismissal.
		popupWindow.setOnDismissListener(new IndexedPickerDismissListener(this, activity));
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
			callback.onItemSelected(selectedIndex, items.get(selectedIndex));
			break;

		default:
			break;
		}
	}

	public void setCallback(IndexedCallback callback) {
		this.callback = callback;
	}
}
