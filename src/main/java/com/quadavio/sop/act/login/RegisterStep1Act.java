/*
 * Collects the user's gender for the profile and submits it. A RegisterGenderCheckListener is
 * attached to the radio group and gets this activity. The next button posts the gender to
 * user/info/update, and a RegisterStep1Callback handles the reply.
 */
package com.quadavio.sop.act.login;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.RequestParams;

/**
 * 完善资料第一步: 性别; 第二、三步绑定手机号
 */
public class RegisterStep1Act extends ThemeActivity implements View.OnClickListener {

    /**
     * Starts at 0 and is sent as it stands if the check listener never changes it.
     */
    int gender = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_step1);
        setTopTitle("完善资料");
        ((RadioGroup) findViewById(R.id.rg_gender)).setOnCheckedChangeListener(new RegisterGenderCheckListener(this));
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The loading dialog is shown here and is not hidden in this class.
        showLoading("提交中");
        RequestParams params = new RequestParams();
        params.put("gender", gender);
        new ApiClient(this).post("user/info/update", params, new RegisterStep1Callback(this));
    }
}
