/*
 * Closes the GuideActivity it was created for on any intent it receives. Which action reaches it
 * is decided where it is registered.
 */
package com.quadavio.sop.act.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到 finish_guide_activity 广播时关闭引导页
 */
class FinishGuideReceiver extends BroadcastReceiver {

	final GuideActivity owner;

	FinishGuideReceiver(GuideActivity guideActivity) {
		this.owner = guideActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.finish();
	}
}
