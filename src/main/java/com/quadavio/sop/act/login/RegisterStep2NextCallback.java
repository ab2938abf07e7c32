/*
 * Handles the step-two submit response: issuccess 1 hides the loading view and opens step three,
 * while other codes show the server's error message, except 101.
 */
package com.quadavio.sop.act.login;

import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;

/** 
 * 注册第二步界面,下一步按钮的监听器的回调 
 */
class RegisterStep2NextCallback implements ResultListener {

	final RegisterStep2Act owner;

	RegisterStep2NextCallback(RegisterStep2Act activity) {
		this.owner = activity;
	}

	@Override
	public void onResponse(String tag, String content) {
		BaseItem item = JsonUtil.parseObject(content, BaseItem.class);
		if (item.getIssuccess() == 1) {
			owner.hideLoading();
			owner.openActivity(RegisterStep3Act.class);
		} else if (item.getIssuccess() != 101) { // 101 时不提示
			ToastUtil.showToast(owner, item.getErr().getMsg());
		}
	}
}
