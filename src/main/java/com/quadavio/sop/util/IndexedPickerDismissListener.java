/*
 * Restores the activity window's alpha to 1 once an IndexedStringPickerPopup is dismissed, undoing
 * the 0.7 dimming applied in its show method.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

class IndexedPickerDismissListener implements PopupWindow.OnDismissListener {
	final IndexedStringPickerPopup picker;
	final Activity activity;
	
	IndexedPickerDismissListener(IndexedStringPickerPopup picker, Activity activity) {
		this.picker = picker;
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams params = activity
				.getWindow().getAttributes();
		params.alpha = 1f;
		activity.getWindow().setAttributes(params);
	}
}
