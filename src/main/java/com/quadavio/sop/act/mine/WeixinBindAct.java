/*
 * Runs in two steps. The auth button starts WeChat authorization through CommonShare with a
 * WeixinBindUMDataListener. Once userInfo is set, the bind button first posts to
 * "user/wallet/pwd/check", and that check's listener gets a WeixinBindPayPwdCallback holding the
 * current userInfo, plus this activity as ResultListener. onResponse handles a reply handed to it
 * by showing the error or finishing.
 */
package com.quadavio.sop.act.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.CommonShare;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ResultListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Binds the WeChat account the user signs in with to this account of "phone", after the pay
 * password.
 */
public class WeixinBindAct extends ThemeActivity implements View.OnClickListener, ResultListener {
	String phone;
	ImageView avatarView;
	TextView nameView;
	/**
	 * Kept from the last auth call; each new tap replaces it.
	 */
	UMSocialService shareAgent;
	/**
	 * Null until updateUserInfo runs, and the bind button refuses to go on while it is null.
	 */
	WeixinUserInfo userInfo;

	/** What WeChat tells of the signed-in user. */
	class WeixinUserInfo {
		String openid, language, city, province, country, headimgurl, sex, nickname, unionid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixin_bind);
		setTopTitle("绑定微信");
		phone = getIntent().getStringExtra("phone");
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		nameView = (TextView) findViewById(R.id.tv_nickname);
		findViewById(R.id.btn_auth).setOnClickListener(this);
		findViewById(R.id.btn_bind).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_auth:
			shareAgent = CommonShare.auth(this, SHARE_MEDIA.WEIXIN, new WeixinBindUMDataListener(this));
			break;
		case R.id.btn_bind:
			if (userInfo == null) {
				showToast("请先获取微信授权");
			} else {
				new AsyncApiClient(this, null).postJson("user/wallet/pwd/check", "{}",
						new WeixinBindPwdCheckListener(this, new WeixinBindPayPwdCallback(this, userInfo), this));
			}
			break;
		}
	}

	void updateUserInfo(WeixinUserInfo info) {
		userInfo = info;
		// Only the nickname is shown; avatarView is not set here.
		nameView.setText(info.nickname);
	}

	@Override
	public void onResponse(String url, String response) {
		BaseItem item = JsonUtil.parseObject(response, BaseItem.class);
		if (item.getIssuccess() != 1) {
			showToast(item.getErr().getMsg());
		} else {
			showToast("微信绑定成功");
			finish();
		}
	}
}
