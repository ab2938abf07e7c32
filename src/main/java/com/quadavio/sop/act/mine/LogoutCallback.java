/*
 * Handles confirmation of the logout tips dialog, but acts only when SessionUtil reports a
 * logged-in user. In that case it broadcasts "exit", clears the session, opens GuideActivity, sets
 * the application's user item to null and finishes the settings screen. When nobody is logged in,
 * or the dialog is cancelled, nothing happens.
 */
package com.quadavio.sop.act.mine;

import android.content.Context;
import android.content.Intent;

import com.quadavio.sop.act.login.GuideActivity;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.TipsDialog;

class LogoutCallback implements TipsDialog.TipsListener {
	final Context context;
	final SettingMainAct activity;

	LogoutCallback(SettingMainAct activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onConfirm() {
		if (SessionUtil.isLogin(context)) {
			activity.sendBroadcast(new Intent("exit"));
			SessionUtil.clearSession(activity);
			context.startActivity(new Intent(context, GuideActivity.class));
			MyApplication.getInstance().setUserItem(null);
			activity.finish();
		}
	}

	@Override
	public void onCancel() {

	}
}
