/*
 * Returning true marks each event handled, so the view's own touch handling does not receive it.
 */
package com.quadavio.sop.util;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumeListener implements View.OnTouchListener {
	// 消费所有触摸事件
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
