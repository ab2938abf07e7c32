/*
 * Binds a phone number, first part. onCreate loads the country code list through
 * RegisterStep2Callback. The next button checks the input, stores the country and phone in
 * UserPrefs for the following step, and requests an SMS code, whose reply goes to
 * RegisterStep2NextCallback.
 */
package com.quadavio.sop.act.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.CountryPhoneCode;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.UserPrefs;

import java.util.List;

/**
 * 完善资料第二步: 国家区号和手机号,发送短信验证码
 */
public class RegisterStep2Act extends ThemeActivity implements View.OnClickListener {

    List<CountryPhoneCode> countryCodes;
    TextView countryCodeText;
    /**
     * Null means no country prefix is chosen yet; onClick refuses to go on while it is null.
     */
    String countryPrefix;
    EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_step2);
        setTopTitle("绑定手机号");
        countryCodeText = (TextView) findViewById(R.id.tv_country_code);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.btn_next).setOnClickListener(this);
        new ApiClient(this).request("common/countrycode/show", (RequestParams) null, new RegisterStep2Callback(this));
    }

    @Override
    public void onClick(View v) {
        String phone = phoneEdit.getText().toString().trim();
        // A missing prefix and a blank phone (after trim) show the same prompt.
        if (countryPrefix == null || TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
            return;
        }
        // The country name always comes from the first entry of the list, whatever prefix is held.
        UserPrefs.saveCountry(this, countryCodes.get(0).getCountry(), countryPrefix);
        // The phone is stored with an empty second value. RegisterStep3Act reads the phone and
        // country code back from UserPrefs.
        UserPrefs.saveUser(this, phone, "");
        showLoading("正在获取短信验证码");
        RequestParams params = new RequestParams();
        params.put("areacode", countryPrefix);
        params.put("phone", phone);
        new ApiClient(this).post("auth/phonecode/smsget", params, new RegisterStep2NextCallback(this));
    }
}
