/*
 * Opens SingleSelectFriendActivity for result with request code 1. It passes the current
 * selectedUser as "user_item" when there is one, and always sets "has_self" to 0. The chosen
 * friend comes back through the activity's onActivityResult.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.act.home.help.SingleSelectFriendActivity;

class TransferFriendPickClick implements View.OnClickListener {
	final TransferBeanActivity activity;

	TransferFriendPickClick(TransferBeanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SingleSelectFriendActivity.class);
		if (activity.selectedUser != null) {
			intent.putExtra("user_item", activity.selectedUser);
		}
		intent.putExtra("has_self", 0);
		activity.startActivityForResult(intent, 1);
	}
}
