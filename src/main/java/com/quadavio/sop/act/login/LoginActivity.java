/*
 * Password login screen. It takes a country prefix, phone and password, sends the password as an
 * MD5 hash and, on success, stores the session and opens the next screen. A country is always
 * selected: when none is stored, China +86 is saved and used. Country codes load once in onCreate
 * into countriesCallback, and login results go to loginCallback; both are built with this
 * activity. The static WaitingDialog shows while logging in and is dismissed in onDestroy.
 */
package com.quadavio.sop.act.login;

import android.content.Intent;
import android.os.Bundle;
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
import com.quadavio.sop.dialog.StringWheelDialog;
import com.quadavio.sop.item.AuthToken;
import com.quadavio.sop.item.CountryPhoneCode;
import com.quadavio.sop.item.UserRole;
import com.quadavio.sop.network.RequestFactory;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.SimpleTextWatcher;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.UserPrefs;
import com.quadavio.sop.util.WaitingDialog;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.wxapi.Md5Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 登录页面
 */
public class LoginActivity extends ThemeActivity {

    TextView countryCodeView;
    EditText phoneEdit;
    EditText passwordEdit;
    private  View loginButton;

    boolean destroyed;
    ArrayList<CountryPhoneCode> countryCodes;
    ArrayList<String> countryNames;
    StringWheelDialog countryDialog;
    CountryPhoneCode selectedCountry;
    private ImageView clearPhoneView;
    private ImageView clearPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
		initViews();
		loadCountryCodes();
	}

	private void initViews() {
        setTopTitle("商家登录");
        countryCodeView = (TextView) findViewById(R.id.tv_country_code);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        clearPhoneView = (ImageView) findViewById(R.id.iv_clear_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        clearPasswordView =  (ImageView) findViewById(R.id.iv_clear_password);

        loginButton = findViewById(R.id.btn_login);
        countryDialog = new StringWheelDialog(this);
		countryCodes = new ArrayList<CountryPhoneCode>();
		countryNames = new ArrayList<String>();
        findViewById(R.id.layout_country_code).setOnClickListener(
                new LoginCountryPickerClick(this));

        findViewById(R.id.tv_forget_password).setOnClickListener(
                new ForgotPasswordClick(this));
        findViewById(R.id.tv_wx_login).setOnClickListener(new WeixinLoginClick(this));

        clearPhoneView.setOnClickListener(new ClearPhoneNumberClick(this));
        clearPasswordView.setOnClickListener(new ClearPasswordClick(this));

        // This watcher is attached before the saved phone is filled in, so refreshButtons runs for
        // the prefilled number. The password watcher is added later, while that field is still
        // empty.
        phoneEdit.addTextChangedListener(new FormWatcher());

        phoneEdit.setText(UserPrefs.getPhone(this));
        phoneEdit.setSelection(phoneEdit.getText().length());// 将光标移至文字末尾
        String country = UserPrefs.getCountry(this);
        String countryCode = UserPrefs.getCountryCode(this);
        if(!TextUtils.isEmpty(country) && !TextUtils.isEmpty(countryCode)) {
            selectedCountry = new CountryPhoneCode();
            selectedCountry.setCountry(country);
            selectedCountry.setPrefix(countryCode);
            countryCodeView.setText(country + "+" + countryCode);
        }else { // 如果国家与区号为空，设置默认国家
        	//默认中国+86
        	UserPrefs.saveCountry(this, "中国", "86");

        	// 国家地区初始化重新获取数据
            country = UserPrefs.getCountry(this);
            countryCode = UserPrefs.getCountryCode(this);
            // The values are read back from UserPrefs instead of reusing the literals, so the
            // label shows exactly what was stored.
            selectedCountry = new CountryPhoneCode();
            selectedCountry.setCountry(country);
            selectedCountry.setPrefix(countryCode);
            countryCodeView.setText(country + "+" + countryCode);
		}


        passwordEdit.addTextChangedListener(new FormWatcher());
        loginButton.setOnClickListener(new LoginSubmitClick(this));

        countryDialog.setOnWheelSelectListener(new LoginCountryPickedCallback(this));

    }

    /**
     * The country label is always set by initViews, so in practice the button depends on the phone
     * and the password. The phone is not trimmed here, so a phone of only spaces enables the
     * button; attemptLogin trims it and rejects it with a toast.
     */
    void refreshButtons() {
    	// 输入文本处理
        String country = countryCodeView.getText().toString().trim();
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString().trim();
       //手机号
        if(TextUtils.isEmpty(phone)){
        	clearPhoneView.setVisibility(View.GONE);
        }else{
        	clearPhoneView.setVisibility(View.VISIBLE);
        }
        //密码
        if(TextUtils.isEmpty(password)){
        	clearPasswordView.setVisibility(View.GONE);
        }else{
        	clearPasswordView.setVisibility(View.VISIBLE);
        }
        // 登录
        if (country.equals("") || password.equals("")|| phone.equals("") ) {
        	loginButton.setEnabled(false);
        } else {
        	loginButton.setEnabled(true);
        }
    }

    /**
     * Checks run in order: country, phone, password present, password length. The first failing
     * check shows its toast and stops. A password of 5 characters after trimming is rejected; 6
     * passes.
     */
    final void attemptLogin() {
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

        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入登录密码");
            return;
        }
        if (password.length() < 6) {
            ToastUtil.showToast(this, "请输入6位数以上的密码");
            return;
        }

        // The phone is saved before the request, so it is prefilled next time even if login fails.
        UserPrefs.saveUser(LoginActivity.this, phone, "");

        // 请求登录
        requestLogin(prefix, phone, Md5Util.md5(password, null));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // WaitingDialog is closed through a static call, so it goes away even if the login request
        // is still running when the screen ends.
        WaitingDialog.dismiss();
        if (countryDialog.isShowing()) {
            countryDialog.dismiss();
        }
    }

    /**
     * 加载所有国家和区号
     */
    final void loadCountryCodes() {
        RequestFactory.createHashMapTask()
                .setCallback(countriesCallback)
                .execute();
    }

    /**
     * 登录
     */
    private void requestLogin(String prefix, String phone, String pwd) {
    	// pwd is the MD5 hash made in attemptLogin, which is this method's only caller.
    	WaitingDialog.show(LoginActivity.this, "登录中");
        // 请求登录
        RequestFactory.createLoginTask(prefix, phone, pwd)
                .setCallback(loginCallback)
                .execute();

    }

    /**
     * Each callback is built once with this activity and reused for every request of its kind.
     */
    private WeakCallbackTask.ResultCallback<HashMap<String, Object>> countriesCallback = new LoginCountryCodesCallback(
            this);
    private WeakCallbackTask.ResultCallback<AuthToken> loginCallback = new LoginTokenCallback(
            this);



    /**
     * SharedPrefs中存储登录信息
     *
     * @param authToken
     */
    void onLoginSuccess(AuthToken authToken) {
        // Role flag and master id are read only when user info exists; otherwise null and an empty
        // string are stored.
        SessionUtil.saveSession(this, authToken.getAccesstoken(),
                authToken.getRefreshtoken(), authToken.getUserid(),
                authToken.getRongyuntoken(), authToken.getUserinfo() != null ? authToken.getUserinfo().getRoleflag() : null, authToken.getUserinfo() != null ? ""+authToken.getUserinfo().getMasterid() : "");// 登录

        // 存储直播房间token
        LiveRoomManager.getInstance().setLiveRoomToken(authToken.getLiveRoomToken());

        // 存储用户信息
        MyApplication.getInstance().setUserInfo(authToken.getUserinfo());

        // The next screen depends on the role flag parsed as an integer: UserRole.isNotMaster
        // chooses between RegisterChooseMaster and TabHome. If the user info is null or the flag
        // is not numeric, the exception is caught, no screen is started, and finish still runs.
        try {
			if (UserRole.isNotMaster(Integer.valueOf(authToken.getUserinfo().getRoleflag()))) {
				startActivity(new Intent(this, RegisterChooseMaster.class));
			} else {
				startActivity(new Intent(this, TabHome.class));
			}
		} catch (Exception e) {
		}

		// Finishing removes this screen, so Back does not return to it after login.
		finish();
	}

	/**
	 * Attached to both fields, and each instance only recomputes the button state.
	 */
	class FormWatcher extends SimpleTextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
			refreshButtons();
		}
	}

}
