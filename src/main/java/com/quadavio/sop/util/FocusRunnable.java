/*
 * Runs on the view's UI thread, giving the FocusTask's EditText focus and then opening the
 * keyboard.
 */
package com.quadavio.sop.util;

/**
 * 获取焦点任务
 *
 */
class FocusRunnable implements Runnable {
	final FocusTask task;

	FocusRunnable(FocusTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.view.setFocusable(true);
		task.view.setFocusableInTouchMode(true);
		task.view.requestFocus();
		KeyboardUtil.showKeyboard(task.view);
	}

}
