/*
 * Fetches the country code list on start and lets the user pick a country, which sets prefix.
 * After PhoneVerifyAct returns a code, it posts the area code, phone and code to
 * "user/security/banding_phone". The country list reply goes to CountryCodeCallback and the bind
 * reply goes to onResponse. prefix and phone are shared across these steps, and onActivityResult
 * sends whatever they hold when the code comes back.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.CountryPhoneCode;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.CountryCodePickerPopup;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.UserPrefs;

import java.util.List;

/**
 * Binds a new phone to the account of "phone": country and number, then the SMS code from
 * PhoneVerifyAct (request 99), which the server checks.
 */
public class MinePhoneFixAct extends ThemeActivity implements CountryCodePickerPopup.CountryCodeCallback,
		ResultListener {
	List<CountryPhoneCode> countries;
	TextView countryText;
	/**
	 * Set only by onCountrySelected. It is sent as areacode and shown after a plus sign, so
	 * country X with prefix 86 shows "X+86".
	 */
	String prefix;
	EditText phoneText;
	/**
	 * Sent as the number to bind, and saved with the stored password on success. This class never
	 * assigns it.
	 */
	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_fix);
		setTopTitle("修改手机号");
		((TextView) findViewById(R.id.tv_old_phone)).setText("当前手机号：" + getIntent().getStringExtra("phone"));
		countryText = (TextView) findViewById(R.id.tv_country);
		phoneText = (EditText) findViewById(R.id.et_phone);
		countryText.setOnClickListener(new PhoneFixCountryListener(this));
		findViewById(R.id.common_btn).setOnClickListener(new PhoneFixNextListener(this));
		new ApiClient(this).request("common/countrycode/show", (RequestParams) null, new CountryCodeCallback(this));
	}

	@Override
	public void onCountrySelected(CountryPhoneCode country) {
		prefix = country.getPrefix();
		countryText.setText(country.getCountry() + "+" + prefix);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return of request 99 that carries data goes on; a cancelled
		// verification sends nothing.
		if (requestCode == 99 && resultCode == RESULT_OK && data != null) {
			RequestParams params = new RequestParams();
			params.put("areacode", prefix);
			params.put("phone", phone);
			params.put("phonecode", data.getStringExtra("smsverify"));
			new ApiClient(this).post("user/security/banding_phone", params, this);
		}
	}

	@Override
	public void onResponse(String url, String response) {
		BaseItem item = JsonUtil.parseObject(response, BaseItem.class);
		if (item.getIssuccess() != 1) {
			showToast(item.getErr().getMsg());
		} else {
			showToast("手机号码绑定成功");
			// The stored login keeps the existing password and takes the new number.
			UserPrefs.saveUser(this, phone, UserPrefs.getPwd(this));
			finish();
		}
	}
}
