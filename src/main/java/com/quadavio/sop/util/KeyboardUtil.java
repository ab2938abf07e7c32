/*
 * Shows and hides the soft keyboard through the application context's input method service, either
 * at once or after a delay. The delayed path schedules a FocusTask on a new Timer; the task posts
 * a FocusRunnable back to the view, which in turn calls showKeyboard.
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quadavio.sop.common.MyApplication;

import java.util.Timer;

/**
 * 键盘工具
 *
 */
public class KeyboardUtil {
	/**
	 * 获取input methond manager
	 * 
	 * @return InputMethodManager对象
	 */
	public static InputMethodManager getInputMethodManager() {
		Context context = MyApplication.getInstance();
		return (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param view
	 *            视图
	 * @return 隐藏是否成功
	 */
	public static boolean hideKeyboard(EditText view) {
		// A null view yields false without touching the input method service.
		if (view == null) {
			return false;
		}

		Context context = MyApplication.getInstance();
		
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		return inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 显示键盘
	 * 
	 * @param view
	 *            接受键盘输入的View
	 */
	public static void showKeyboard(EditText view) {
		if (view != null) {
			// Focus is taken first because showSoftInput only acts on the view that currently has
			// input focus.
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.requestFocus();

			Context context = MyApplication.getInstance();
			
			InputMethodManager inputManager = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * 延时显示键盘
	 * 
	 * @param view
	 *            视图
	 * @param delay
	 *            延迟时间，单位是毫秒
	 */
	public static void showKeyboardDelayed(EditText view, int delay) {
		// Each call starts its own Timer, and the task fires once after delay milliseconds, for
		// example 350 from showKeyboardLater.
		Timer timer = new Timer();
		timer.schedule(new FocusTask(view), delay);
	}

	/**
	 * 延时显示键盘
	 * 
	 * @param view
	 *            视图
	 */
	public static void showKeyboardLater(EditText view) {
		showKeyboardDelayed(view, 350);
	}
}
