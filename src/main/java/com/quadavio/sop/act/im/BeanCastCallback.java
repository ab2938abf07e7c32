/*
 * Casts beans in two steps. The password dialog hands in the pay password, which is added to the
 * params the activity prepared and posted to hongbao/send. The same object then receives the
 * server's reply.
 */
package com.quadavio.sop.act.im;

import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.PasswordDialog;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;

/** With the pay password entered, sends the bean red packet; on success the screen closes. */
class BeanCastCallback implements PasswordDialog.OnPasswordListener, ResultListener {
	final CastBeanAct activity;
	final RequestParams params;

	BeanCastCallback(CastBeanAct activity, RequestParams params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public void onPasswordEntered(String pwd) {
		// The password goes into the very params object the activity built, so the request carries
		// the amount fields and paypwd together.
		params.put("paypwd", pwd);
		new ApiClient(activity).post("hongbao/send", params, this);
	}

	@Override
	public void onResponse(String url, String response) {
		BaseItem item = JsonUtil.parseObject(response, BaseItem.class);
		// Any issuccess other than 1 counts as failure. The server's message is shown and the
		// screen stays open.
		if (item.getIssuccess() != 1) {
			ToastUtil.showToast(activity, item.getErr().getMsg());
			return;
		}
		ToastUtil.showToast(activity, "撒豆成功");
		// The activity is closed only after a successful reply.
		activity.finish();
	}
}
