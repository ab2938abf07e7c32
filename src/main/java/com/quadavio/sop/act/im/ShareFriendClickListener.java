/*
 * Builds a plain-text ACTION_SEND intent that carries AddFriendFromPhoneAct's shareText.
 */
package com.quadavio.sop.act.im;

import android.content.Intent;
import android.view.View;

/** Shares the invitation text through the apps that take text. */
class ShareFriendClickListener implements View.OnClickListener {
	final AddFriendFromPhoneAct activity;

	ShareFriendClickListener(AddFriendFromPhoneAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.shareText);
		// createChooser shows the app picker every time, under the given title, instead of going
		// to a remembered default app.
		activity.startActivity(Intent.createChooser(intent, "分享给好友"));
	}
}
