/*
 * Handles the step-one registration response: issuccess 1 hides the loading view and opens step
 * two, while any other code shows the server's error message, except 101, which stays silent.
 */
package com.quadavio.sop.act.login;

import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;

/** 
 * 注册第一步的回调 
 */
class RegisterStep1Callback implements ResultListener {

	final RegisterStep1Act owner;

	RegisterStep1Callback(RegisterStep1Act activity) {
		this.owner = activity;
	}

	@Override
	public void onResponse(String tag, String content) {
		BaseItem item = JsonUtil.parseObject(content, BaseItem.class);
		if (item.getIssuccess() == 1) {
			owner.hideLoading();
			owner.openActivity(RegisterStep2Act.class);
		} else if (item.getIssuccess() != 101) { // 101 时不提示
			// The error object must be present on failure, because getMsg is called on it
			// directly.
			ToastUtil.showToast(owner, item.getErr().getMsg());
		}
	}
}
