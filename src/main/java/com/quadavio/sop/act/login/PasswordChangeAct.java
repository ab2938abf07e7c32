/*
 * Sets a new password for a phone number once an SMS code has been obtained. onCreate needs a
 * "phone" extra and finishes without it; otherwise it wires the OK button and at once opens
 * PhoneVerifyAct with request code 99. onActivityResult keeps the returned "smsverify" code, or
 * finishes if the result is not OK or carries no code. onClick checks the two password fields, and
 * submitNewPassword posts phone, code and an MD5 hash of the password as JSON. onSuccess for that
 * path shows a toast and closes the screen.
 */
package com.quadavio.sop.act.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.mine.PhoneVerifyAct;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.DialogUtil;
import com.quadavio.sop.wxapi.Md5Util;

public class PasswordChangeAct extends ThemeActivity implements View.OnClickListener, ApiCallback {

    String phone = "";
    String phoneCode;
    EditText passwordInput;
    EditText confirmInput;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_change);

        setTopTitle("修改密码");
        // Without this extra the screen cannot build its request, so it finishes; the return stops
        // onCreate before any views are looked up.
        phone = this.getIntent().getStringExtra("phone");
        if (phone == null) {
            showToast("请传入手机号码");
            this.finish();
            return;
        }

        passwordInput = (EditText) findViewById(R.id.et_pwd);
        confirmInput = (EditText) findViewById(R.id.et_pwd2);
        progressDialog = DialogUtil.createProgressDialog(this);

        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        Intent intent = new Intent(this, PhoneVerifyAct.class);
        intent.putExtra("phone", phone);
        // Verification runs before the user can submit anything, and phoneCode stays null until
        // request 99 returns.
        startActivityForResult(intent, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 99) {
            // A cancelled verification or an OK result with no "smsverify" extra both close this
            // screen, so a submit always has a code to send.
            if (resultCode == Activity.RESULT_OK) {
                phoneCode = intent.getStringExtra("smsverify");
                if (phoneCode == null) {
                    PasswordChangeAct.this.finish();
                }
            } else {
                PasswordChangeAct.this.finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                String password = passwordInput.getText().toString();
                // Only emptiness is checked here, with no minimum length; for example "abc"
                // entered in both fields passes and is submitted.
                if (password.length() == 0) {
                    showToast("请输入密码");
                    return;
                }
                if (password.equals(confirmInput.getText().toString()) == false) {
                    showToast("输入密码不一致");
                    return;
                }

                submitNewPassword(password);
                break;
        }
    }

    private void submitNewPassword(String password) {
        // The typed text is hashed first, and only the hash is placed in the request as
        // "newpassword".
        String pwd = Md5Util.md5(password, null);
        JSONObject data = new JSONObject();
        data.put("phone", phone);
        data.put("phonecode", phoneCode);
        data.put("newpassword", pwd);
        AsyncApiClient aci = new AsyncApiClient(this, null, progressDialog);
        aci.postJson("/user/security/find_pwd", data.toJSONString(), this);
    }

    @Override
    public void onSuccess(String url, String rsp, Object o) {
        // Only a success for the find_pwd path closes the screen.
        if (url.equals("/user/security/find_pwd")) {
            showToast("密码修改成功");
            this.finish();
        }
    }

    @Override
    public void onError(String url, String rsp, Object o) {

    }
}
