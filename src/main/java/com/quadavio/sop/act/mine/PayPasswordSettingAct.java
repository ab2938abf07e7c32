/*
 * Checks the two password fields locally. Only when both hold the same six digits does it post the
 * hashed value to "user/wallet/pwd/set". onResponse shows the server's error or closes the screen.
 */
package com.quadavio.sop.act.mine;

import android.os.Bundle;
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
import com.quadavio.sop.wxapi.Md5Util;

/**
 * Sets the 6-digit pay password of the account of "phone"; the server keeps its MD5.
 */
public class PayPasswordSettingAct extends ThemeActivity implements View.OnClickListener, ResultListener {
	EditText passwordInput;
	EditText confirmInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_password_setting);
		setTopTitle("设置支付密码");
		((TextView) findViewById(R.id.tv_phone)).setText(getIntent().getStringExtra("phone"));
		passwordInput = (EditText) findViewById(R.id.et_pwd);
		confirmInput = (EditText) findViewById(R.id.et_pwd2);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String pwd = passwordInput.getText().toString();
		// The whole text must be exactly six characters 0–9, so "12345" or "123 456" is refused.
		// No trimming is done.
		if (!pwd.matches("\\d{6}")) {
			showToast("请输入6位数字支付密码");
		} else if (!pwd.equals(confirmInput.getText().toString())) {
			showToast("两次输入的密码不一致");
		} else {
			RequestParams params = new RequestParams();
			// Only the digest is sent; the plain digits are never put into the params.
			params.put("paypwd", Md5Util.md5(pwd, null));
			new ApiClient(this).post("user/wallet/pwd/set", params, this);
		}
	}

	@Override
	public void onResponse(String url, String response) {
		BaseItem item = JsonUtil.parseObject(response, BaseItem.class);
		if (item.getIssuccess() != 1) {
			showToast(item.getErr().getMsg());
		} else {
			showToast("支付密码设置成功");
			finish();
		}
	}
}
