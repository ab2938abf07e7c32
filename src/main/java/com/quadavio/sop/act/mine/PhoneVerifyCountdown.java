/*
 * Counts down once per run on the activity's handler and shows "(N秒)" on the send button. For
 * example, starting at 60 it reposts itself every second until countdown reaches 0.
 */
package com.quadavio.sop.act.mine;

class PhoneVerifyCountdown implements Runnable {
	final PhoneVerifyAct activity;

	PhoneVerifyCountdown(PhoneVerifyAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdown--;
		activity.sendButton.setText("(" + activity.countdown + "秒)");
		// At zero or below, the send label is restored and no further run is posted, which ends
		// the chain.
		if(activity.countdown <= 0){
			activity.sendButton.setText("发送验证码");
		}else{
			activity.handler.postDelayed(this, 1000);
		}
	}
}
