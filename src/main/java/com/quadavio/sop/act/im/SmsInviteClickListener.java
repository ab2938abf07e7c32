/*
 * Starts an ACTION_SENDTO intent that fills the message with AddFriendFromPhoneAct's shareText.
 */
package com.quadavio.sop.act.im;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Opens the SMS app with the invitation text. */
class SmsInviteClickListener implements View.OnClickListener {
	final AddFriendFromPhoneAct activity;

	SmsInviteClickListener(AddFriendFromPhoneAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// smsto: with no number leaves the recipient for the user to choose. sms_body prefills the
		// message text.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", activity.shareText);
		activity.startActivity(intent);
	}
}
