/*
 * Counts the resend-code button down once per second on the owner's handler; at zero it restores
 * the plain label and makes the owner the button's click listener again.
 */
package com.quadavio.sop.act.login;

/** 
 * 验证码倒数时间线程 
 */
class RegisterStep3CountdownRunnable implements Runnable {

	final RegisterStep3Act owner;

	RegisterStep3CountdownRunnable(RegisterStep3Act registerStep3Act) {
		owner = registerStep3Act;
	}

	@Override
	public void run() {
		// Example: a countdown of 60 shows 59s after the first run, and the run that reaches 0
		// shows the plain label.
		owner.countdown--;
		owner.sendCodeButton.setText("重发验证码" + owner.countdown + "s");
		if (owner.countdown <= 0) {
			owner.sendCodeButton.setText("重发验证码");
			owner.sendCodeButton.setOnClickListener(owner);
		} else {
			owner.handler.postDelayed(this, 1000);
		}
	}
}
