/*
 * Counts the resend button down once per second: each run decrements the owner's countdown, shows
 * the seconds left and reposts itself on the owner's handler.
 */
package com.quadavio.sop.act.login;

/** 
 * 验证码倒数时间线程
 */
class RegisterCountdownRunnable implements Runnable {

	final RegisterAct owner;

	RegisterCountdownRunnable(RegisterAct registerAct) {
		owner = registerAct;
	}

	@Override
	public void run() {
		owner.countdown--;
		owner.sendCodeButton.setText("重发(" + owner.countdown + "秒)");
		// At zero the plain label overwrites the text just set, and the runnable stops reposting
		// itself.
		if (owner.countdown <= 0) {
			owner.sendCodeButton.setText("重发");
		} else { // 继续倒数
			owner.handler.postDelayed(this, 1000);
		}
	}
}
