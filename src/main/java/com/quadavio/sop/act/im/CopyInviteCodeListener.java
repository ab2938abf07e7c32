/*
 * Puts AddFriendFromPhoneAct's invite code on the system clipboard as plain text and confirms with
 * a toast.
 */
package com.quadavio.sop.act.im;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.quadavio.sop.util.ToastUtil;

/** Copies the invite code to the clipboard. */
class CopyInviteCodeListener implements View.OnClickListener {
	final AddFriendFromPhoneAct activity;

	CopyInviteCodeListener(AddFriendFromPhoneAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// invite_code is only the clip's label. Pasting yields activity.inviteCode, which replaces
		// whatever the clipboard held before.
		clipboard.setPrimaryClip(ClipData.newPlainText("invite_code", activity.inviteCode));
		ToastUtil.showToast(activity, "邀请码已复制");
	}
}
