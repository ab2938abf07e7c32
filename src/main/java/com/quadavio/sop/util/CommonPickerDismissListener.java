/*
 * Restores the activity window's alpha to 1 when a CommonItemPickerPopup is dismissed, undoing the
 * 0.7 dimming set in its constructor.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

class CommonPickerDismissListener implements PopupWindow.OnDismissListener {
	final CommonItemPickerPopup picker;
	final Activity activity;
	
	CommonPickerDismissListener(CommonItemPickerPopup picker, Activity activity) {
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
