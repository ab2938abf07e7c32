/*
 * Signs a user in with a phone number and an SMS code. It loads the country code list, lets the
 * user pick a country, requests a code, then submits the phone and the code. Each network call is
 * a RequestFactory task whose result goes to a callback object held in a field and built with this
 * activity. The destroyed flag records that onDestroy has run. On success the session, the live
 * room token and the user info are stored, and the next screen depends on whether the user has a
 * master id.
 */
package com.quadavio.sop.act.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.api.utils.live.LiveRoomManager;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.common.TabHome;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.dialog.LoadingDialog;
import com.quadavio.sop.dialog.StringWheelDialog;
import com.quadavio.sop.item.AuthToken;
import com.quadavio.sop.item.CountryPhoneCode;
import com.quadavio.sop.network.RequestFactory;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.SimpleTextWatcher;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.UserPrefs;
import com.quadavio.sop.util.WeakCallbackTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 忘记密码页面
 */
public class ForgetPasswordActivity extends ThemeActivity {

	TextView countryCodeView;
	EditText phoneEdit;
	private EditText smsCodeEdit;
	TextView getCodeView;

	boolean destroyed;
	LoadingDialog progressDialog;
	ArrayList<CountryPhoneCode> countryCodes;
	ArrayList<String> countryNames;
	StringWheelDialog countryDialog;
	CountryPhoneCode selectedCountry;
	private View loginButton;
	private ImageView clearPhoneView;

	// 60秒倒计时，每秒回调一次
	CountDownTimer countdownTimer = new SmsCountdownTimer(this, 60000, 1000);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		setTopTitle("忘记密码");
		// Views and lists are created before the country request starts, so its callback finds the
		// lists and the dialog already in place.
		initViews();
		loadCountryCodes();
	}

	private void initViews() {
		countryCodeView = (TextView) findViewById(R.id.tv_country_code);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		clearPhoneView = (ImageView) findViewById(R.id.iv_clear_phone);
		smsCodeEdit = (EditText) findViewById(R.id.et_sms_code);
		getCodeView = (TextView) findViewById(R.id.tv_get_code);
		loginButton = findViewById(R.id.btn_login);
		progressDialog = new LoadingDialog(this);
		countryDialog = new StringWheelDialog(this);
		countryCodes = new ArrayList<CountryPhoneCode>();
		countryNames = new ArrayList<String>();

		findViewById(R.id.layout_country_code).setOnClickListener(
				new ForgetPasswordDialogListener(this));
		clearPhoneView.setOnClickListener(new ForgetPasswordClearListener(this));
		getCodeView.setOnClickListener(new ForgetPasswordSubmitListener(this));

		// 当输入了手机号和验证码才能点击loginButton
		phoneEdit.addTextChangedListener(new FormWatcher());
		smsCodeEdit.addTextChangedListener(new FormWatcher());

		// The watchers are already attached at this point, so filling in the saved phone runs
		// refreshButtons, and the clear icon shows for a prefilled number.
		phoneEdit.setText(UserPrefs.getPhone(this));
		phoneEdit.setSelection(phoneEdit.getText().length());// 将光标移至文字末尾

		String country = UserPrefs.getCountry(this);
		String countryCode = UserPrefs.getCountryCode(this);
		// 国家和区号都有才设置
		if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(countryCode)) {
			// When either value is missing, selectedCountry stays null, and both sending and
			// submitting stop with a toast until a country is picked.
			selectedCountry = new CountryPhoneCode();
			selectedCountry.setCountry(country);
			selectedCountry.setPrefix(countryCode);
			countryCodeView.setText(country + "+" + countryCode);
		}

		loginButton.setOnClickListener(new ForgetPasswordNextListener(this));
		countryDialog.setOnWheelSelectListener(new ForgetPasswordCountryListener(
				this));
	}

	/**
	 * Runs on every text change in either field. The clear icon follows whether the trimmed phone
	 * is empty. The next button is enabled only when the phone, the code and the get-code label
	 * are all non-blank; for example, phone "138" with an empty code keeps it disabled.
	 */
	void refreshButtons() {
		// 输入文本处理
		String getCodeText = getCodeView.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		String code = smsCodeEdit.getText().toString().trim();
		// 手机号
		if (TextUtils.isEmpty(phone)) {
			clearPhoneView.setVisibility(View.GONE);
		} else {
			clearPhoneView.setVisibility(View.VISIBLE);
		}

		// 下一步
		if (getCodeText.equals("") || code.equals("") || phone.equals("")) {
			loginButton.setEnabled(false);
		} else {
			loginButton.setEnabled(true);
		}
	}

	/**
	 * Checks the country first, then the phone, so the first missing item is the one reported. A
	 * code is requested only when both are present.
	 */
	final void sendVerificationCode() {
		if (selectedCountry == null) {
			ToastUtil.showToast("请选择国家区号");
			return;
		}
		String prefix = selectedCountry.getPrefix();
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast("请输入手机号码");
			return;
		}

		requestSmsCode(prefix, phone);
	}

	/**
	 * Uses the same checks as sendVerificationCode, then also requires a non-blank code.
	 */
	final void submitPasswordReset() {
		if (selectedCountry == null) {
			ToastUtil.showToast("请选择国家区号");
			return;
		}
		String prefix = selectedCountry.getPrefix();
		String phone = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast("请输入手机号码");
			return;
		}

		String code = smsCodeEdit.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.showToast("请输入验证码");
			return;
		}

		// Phone and country are saved before the request is sent, so the next visit prefills them
		// even if the request fails.
		UserPrefs.saveUser(ForgetPasswordActivity.this, phone, "");
		UserPrefs.saveCountry(ForgetPasswordActivity.this,
				selectedCountry.getCountry(), selectedCountry.getPrefix());

		resetPassword(prefix, phone, code);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Open dialogs are dismissed so their windows do not outlive the activity. Cancelling the
		// timer stops further ticks into a screen that is gone.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (countryDialog.isShowing()) {
			countryDialog.dismiss();
		}
		countdownTimer.cancel();
	}

	/**
	 * 加载所有国家和区号
	 */
	final void loadCountryCodes() {
		// The country list arrives in countriesCallback as a HashMap.
		RequestFactory.createHashMapTask()
				.setCallback(countriesCallback)
				.execute();
	}

	/**
	 * 获取短信验证码
	 */
	private void requestSmsCode(String prefix, String phone) {
		// The dialog is shown only if it is not already visible, so repeated taps do not show it
		// twice. sendCodeCallback receives the Integer result.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		// 请求获取验证码
		RequestFactory.createSmsCodeTask(prefix, phone)
				.setCallback(sendCodeCallback)
				.execute();
	}

	/**
	 * 忘记密码
	 */
	private void resetPassword(String prefix, String phone, String smsCode) {
		// The request built here is the SMS login task with prefix, phone and code, and
		// resetCallback receives its AuthToken.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		// 请求重置密码
		RequestFactory.createSmsLoginTask(prefix, phone, smsCode)
				.setCallback(resetCallback)
				.execute();

	}

	/**
	 * Each callback is built once with this activity and reused for every request of its kind.
	 */
	private WeakCallbackTask.ResultCallback<HashMap<String, Object>> countriesCallback = new CountryCodesCallback(
			this);
	private WeakCallbackTask.ResultCallback<Integer> sendCodeCallback = new SendCodeCallback(
			this);
	private WeakCallbackTask.ResultCallback<AuthToken> resetCallback = new ResetPasswordCallback(
			this);

	/**
	 * SharedPrefs中存储登录信息
	 * 
	 * @param authToken
	 */
	void onLoginSuccess(AuthToken authToken) {
		// Role flag and master id are read only when user info exists; otherwise null and an empty
		// string are stored. The master id becomes a string by concatenation, so 12 becomes "12".
		SessionUtil.saveSession(
				this,
				authToken.getAccesstoken(),
				authToken.getRefreshtoken(),
				authToken.getUserid(),
				authToken.getRongyuntoken(),
				authToken.getUserinfo() != null ? authToken.getUserinfo()
						.getRoleflag() : null,
				authToken.getUserinfo() != null ? "" + authToken.getUserinfo().getMasterid() : "");// 登录

		// 存储直播房间token
		LiveRoomManager.getInstance().setLiveRoomToken(
				authToken.getLiveRoomToken());

		// 存储用户信息
		MyApplication.getInstance().setUserInfo(authToken.getUserinfo());
		// Missing user info and a master id of 0 both lead to RegisterChooseMaster. Any other
		// master id leads to TabHome.
		if (authToken.getUserinfo() == null || 0 == authToken.getUserinfo().getMasterid()) {// 如果没有加入对应的商家
			startActivity(new Intent(this, RegisterChooseMaster.class));
		} else {
			startActivity(new Intent(this, TabHome.class)); // 否则进入首页
		}

		// Finishing removes this screen, so Back does not return to it after a successful sign-in.
		finish();
	}

	/**
	 * One instance is attached to each field, and each one only recomputes the button state.
	 */
	class FormWatcher extends SimpleTextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			refreshButtons();
		}
	}

}
