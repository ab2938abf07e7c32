/*
 * Ends the recommendation screen with a choice: a click puts the bound user item into the result
 * intent as "user", sets RESULT_OK and finishes the adapter's activity.
 */
package com.quadavio.sop.act.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.util.LogUtil;

/** 
 * 一个项目被选中时的回调 
 */
class MasterRecommendItemClickListener implements View.OnClickListener {

	final MasterRecommendAct.MasterUserAdapter owner;

	final UserItem userItem;

	MasterRecommendItemClickListener(MasterRecommendAct.MasterUserAdapter masterUserAdapter, UserItem item) {
		this.owner = masterUserAdapter;
		this.userItem = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("user", userItem);
		LogUtil.logObject(userItem.getNickname()+"____________"+userItem.getInvitecode());
		// The result must be set before finish so it is delivered to the activity that started
		// this screen for a result.
		owner.context.setResult(Activity.RESULT_OK, intent);
		owner.context.finish();
	}
}
