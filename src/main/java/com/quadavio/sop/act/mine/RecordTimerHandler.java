/*
 * Each message updates the tip with recordSeconds and schedules the next message one second later,
 * but only while the activity's recording flag is set.
 */
package com.quadavio.sop.act.mine;

import android.os.Handler;
import android.os.Message;

class RecordTimerHandler extends Handler {
	final SuperCardEditAct activity;

	RecordTimerHandler(SuperCardEditAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.recording) {
			activity.recordTip.setText("录制完成" + activity.recordSeconds + "秒");
			sendEmptyMessageDelayed(0, 1000);
		}
		// The counter also increases on the message that finds recording off. After that message
		// nothing more is scheduled, so the chain ends.
		activity.recordSeconds++;
	}
}
