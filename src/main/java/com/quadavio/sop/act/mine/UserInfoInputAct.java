/*
 * Edits one user field, the nickname or the signature, chosen by the "type" extra (1 or 2) and
 * prefilled from the "content" extra. Tapping the right-banner text view sends the userid and that
 * field to "user/info/update". On success the cached UserItem in app is updated and saved; a
 * nickname change is also pushed with the image url through ImSender, then the screen closes.
 * Errors from the server are shown as a toast and the screen stays open.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.im.ImSender;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.ToastUtil;

/**
 * 普通输入titile，用于修改昵称，签名等之用。
 * 
 * 
 */
public class UserInfoInputAct extends ThemeActivity implements
		View.OnClickListener, ResultListener {
	TextView titleView;
	private EditText inputField;
	/**
	 * Constants so they can be case labels; any other type, including the default 0, leaves the
	 * title unset and sends only the userid.
	 */
	public final int nicknameType = 1;
	public final int signatureType = 2;
	int inputType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_input_simple);
		titleView = (TextView) findViewById(R.id.theme_top_banner_middle);
		inputField = (EditText) findViewById(R.id.input);
		findViewById(R.id.theme_top_banner_left).setOnClickListener(this);
		findViewById(R.id.theme_top_banner_right).setOnClickListener(this);
		Intent intent = getIntent();
		inputType = intent.getIntExtra("type", 0);
		switch (inputType) {
		case nicknameType:
			titleView.setText("修改昵称");
			break;
		case signatureType:
			titleView.setText("修改签名");
			break;
		}

		inputField.setText(intent.getStringExtra("content"));
		setRightButton("完成", this);
		findViewById(R.id.delete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:
			inputField.setText("");
			break;

		case R.id.theme_top_banner_left:
			finish();
			break;
		// Saving listens on theme_top_tv_right, not on theme_top_banner_right, which is registered
		// above.
		case R.id.theme_top_tv_right:
			saveInput();
			break;
		}

	}

	public void saveInput() {
		RequestParams requestParams = new RequestParams();
		// The userid is sent for every type, even when no field is added below.
		requestParams.put("userid", SessionUtil.getUserId(this));
		switch (inputType) {
		case nicknameType:
			requestParams.put("nickname", inputField.getText().toString());
			break;
		case signatureType:
			requestParams.put("signature", inputField.getText().toString());
			break;
		}
		new ApiClient(this).request("user/info/update", requestParams, this);

	}

	@Override
	public void onResponse(String api, String response) {
		BaseItem baseItem = JsonUtil.parseObject(response, BaseItem.class);
		if (baseItem.getIssuccess() != 1) {
			ToastUtil.showToast(this, baseItem.getErr().getMsg());
			return;
		}

		UserItem item = app.getUserItem();
		if (api.equals("user/info/update")) {
			// 修改信息
			switch (inputType) {
			// The new value is read again from the input field, not from the server reply.
			case nicknameType:
				ToastUtil.showToast(this, "修改昵称成功");
				item.setNickname(inputField.getText().toString());
				app.saveUserItem(item);
				// Only a nickname change is pushed through ImSender, with the cached image url; a
				// signature change is stored locally only.
				new ImSender(this).updateUserInfo(1, SessionUtil.getUserId(this),item.getNickname(),item.getImgurl());
				finish();
				break;
			case signatureType:
				ToastUtil.showToast(this, "修改签名成功");
				item.setSignature(inputField.getText().toString());
				app.saveUserItem(item);
				finish();
				break;
			}
		}
	}
}
