/*
 * Finishes phone binding with the SMS code. A 60-second countdown starts on entry: the resend
 * label loses its click listener, and a RegisterStep3CountdownRunnable holding this activity is
 * first posted after one second. The OK button posts the code with the country code and phone
 * saved by the previous step. A successful bind shows a toast and closes the screen.
 */
package com.quadavio.sop.act.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.UserPrefs;

/**
 * 完善资料第三步: 输入短信验证码绑定手机号, 60秒后可重发
 */
public class RegisterStep3Act extends ThemeActivity implements View.OnClickListener, ResultListener {

    /**
     * Seconds left before a resend is allowed; startCountdown resets it to 60.
     */
    int countdown;
    TextView sendCodeButton;
    Handler handler = new Handler();
    EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_step3);
        setTopTitle("绑定手机号");
        sendCodeButton = (TextView) findViewById(R.id.tv_send_code);
        codeEdit = (EditText) findViewById(R.id.et_sms_code);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        startCountdown();
    }

    void startCountdown() {
        countdown = 60;
        // With no listener, the label ignores taps while the countdown runs.
        sendCodeButton.setOnClickListener(null);
        sendCodeButton.setText("重发验证码" + countdown + "s");
        handler.postDelayed(new RegisterStep3CountdownRunnable(this), 1000);
    }

    @Override
    public void onClick(View v) {
        RequestParams params = new RequestParams();
        params.put("areacode", UserPrefs.getCountryCode(this));
        params.put("phone", UserPrefs.getPhone(this));
        // Both requests send areacode and phone; only the bind request adds phonecode.
        if (v == sendCodeButton) {
            new ApiClient(this).post("auth/phonecode/smsget", params, this);
            // A resend restarts the countdown at once, without waiting for the SMS reply.
            startCountdown();
        } else {
            params.put("phonecode", codeEdit.getText().toString().trim());
            new ApiClient(this).post("user/security/banding_phone", params, this);
        }
    }

    @Override
    public void onResponse(String tag, String content) {
        BaseItem item = JsonUtil.parseObject(content, BaseItem.class);
        if (item.getIssuccess() != 1) {
            showToast(item.getErr().getMsg());
        } else if (tag.equals("user/security/banding_phone")) {
            showToast("手机号码绑定成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown runnable, so none runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
