/*
 * Receives the third-party platform's user data after authorization. On status 200 it copies the
 * known profile fields into a ThirdUserInfo belonging to the owner and hands it to the owner's
 * loginWithThirdUser; otherwise it only logs the status. The loading dialog is dismissed first in
 * both cases, and the platform authorization is cleared last.
 */
package com.quadavio.sop.act.login;

import com.quadavio.sop.util.CommonShare;
import com.quadavio.sop.util.LogUtil;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;
import java.util.Set;

/** 
 * 第三方登录获取用户资料的监听器 
 */
class LoginShareListener implements SocializeListeners.UMDataListener {

	final LoginMainAct owner;

	LoginShareListener(LoginMainAct loginActivity) {
		this.owner = loginActivity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int status, Map<String,Object> info) {
		owner.loadingDialog.dismiss();
		// Only status 200 with a non-null map counts as success; any other status, or a null map,
		// is just logged.
		if (status == 200 && info != null) {
			StringBuilder builder = new StringBuilder();
			Set<String> keys = info.keySet();
			// 保存用户信息
			LoginMainAct.ThirdUserInfo userInfo = owner.new ThirdUserInfo();
			// Keys are matched by exact name, unknown keys are ignored and a missing key leaves
			// its field unset; a key that is present must map to a non-null value, because
			// toString is called on it.
			for(String key : keys){
				if (key.equals("sex")) {
					userInfo.sex = info.get(key).toString();
				} else if (key.equals("nickname")) {
					userInfo.nickname = info.get(key).toString();
				} else if (key.equals("unionid")) {
					userInfo.unionid = info.get(key).toString();
				} else if (key.equals("province")) {
					userInfo.province = info.get(key).toString();
				} else if (key.equals("openid")) {
					userInfo.openid = info.get(key).toString();
				} else if (key.equals("language")) {
					userInfo.language = info.get(key).toString();
				} else if (key.equals("headimgurl")) {
					userInfo.headimgurl = info.get(key).toString();
				} else if (key.equals("country")) {
					userInfo.country = info.get(key).toString();
				} else if (key.equals("city")) {
					userInfo.city = info.get(key).toString();
				}
			}
			owner.loginWithThirdUser(userInfo);
			LogUtil.logError("TestData", builder.toString());
		} else {
			LogUtil.logError("TestData", "发生错误：" + status);
		}
		// Runs on both branches, after loginWithThirdUser has already been called in the success
		// case.
		CommonShare.clearAuth(owner, owner.sharePlatform);
	}
}
