/*
 * Timer task that hands the focus work to the EditText's UI thread, since timer threads must not
 * touch views.
 */
package com.quadavio.sop.util;

import android.widget.EditText;

import java.util.TimerTask;

/**
 * 获取焦点任务
 *
 */
final class FocusTask extends TimerTask {
	final EditText view;

	FocusTask(EditText view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.post(new FocusRunnable(this));
	}
}
