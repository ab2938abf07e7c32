/*
 * Runs one tick of the resend countdown: it decrements the activity's counter, shows the remaining
 * seconds, and reposts itself every second until the counter reaches zero, then shows plain resend
 * text.
 */
package com.quadavio.sop.act.home.seller;

 class ResendCountdown implements Runnable {
	final SellerPhoneVerifyAct activity;

	 ResendCountdown(SellerPhoneVerifyAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.countdown--;
		activity.resendView.setText("重发(" + activity.countdown + "秒)");
		if (activity.countdown <= 0) {
			activity.resendView.setText("重发");
		} else {
			activity.handler.postDelayed(this, 1000);
		}
	}
}
