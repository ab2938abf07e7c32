/*
 * Asks RequestFactory for an SMS task, using the stored country code and the given phone, with
 * this activity as its callback. On success a countdown starts and countdownTick is posted to
 * handler. The code the user types is handed back without any check here. isCancelled passes the
 * destroyed flag to the task, and onDestroy removes any pending tick.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.network.RequestFactory;
import com.quadavio.sop.util.UserPrefs;
import com.quadavio.sop.util.WeakCallbackTask;

/**
 * Sends an SMS code to "phone" (again after 60 s) and returns the code the user typed as
 * "smsverify"; the caller's request checks it on the server.
 */
public class PhoneVerifyAct extends ThemeActivity implements View.OnClickListener,
		WeakCallbackTask.ResultCallback<Integer> {
	String phone;
	/**
	 * Seconds left before another send is allowed. It starts at 0, so the first tap always sends,
	 * and success sets it to 60.
	 */
	int countdown;
	TextView sendButton;
	EditText codeInput;
	Handler handler = new Handler();
	PhoneVerifyCountdown countdownTick = new PhoneVerifyCountdown(this);
	boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_verify);
		setTopTitle("短信验证");
		phone = getIntent().getStringExtra("phone");
		((TextView) findViewById(R.id.tv_phone)).setText("验证码将发送到 " + phone);
		sendButton = (TextView) findViewById(R.id.tv_send);
		codeInput = (EditText) findViewById(R.id.et_code);
		sendButton.setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		handler.removeCallbacks(countdownTick);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send:
			// Taps are ignored while the countdown is above 0. A failed send leaves it at 0, so
			// the user can tap again at once.
			if (countdown <= 0) {
				RequestFactory.createSmsCodeTask(UserPrefs.getCountryCode(this), phone).setCallback(this).start();
			}
			break;
		case R.id.btn_ok:
			String code = codeInput.getText().toString().trim();
			if (code.length() == 0) {
				showToast("请输入验证码");
			} else {
				setResult(RESULT_OK, new Intent().putExtra("smsverify", code));
				finish();
			}
			break;
		}
	}

	@Override
	public void onSuccess(Integer result) {
		showToast("验证码已发送");
		countdown = 60;
		sendButton.setText("(" + countdown + "秒)");
		// The first tick runs 1000 ms after success. Removing countdownTick in onDestroy cancels
		// whichever tick is pending.
		handler.postDelayed(countdownTick, 1000);
	}

	@Override
	public void onError(Throwable e) {
		showToast(e.getMessage());
	}

	@Override
	public boolean isCancelled() {
		return destroyed;
	}
}
