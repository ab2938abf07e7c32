/*
 * Logs a user in through LoginActivity and then opens AddFriendFromPhoneAct. It checks that the
 * page shows the invite code and passes the same code to an SMS intent, a share chooser and the
 * clipboard.
 */
package com.quadavio.sop.chat;

import static com.quadavio.sop.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.im.AddFriendFromPhoneAct;
import com.quadavio.sop.act.login.LoginActivity;
import com.quadavio.sop.wxapi.Md5Util;
import com.quadavio.stub.api.ApiStub;
import com.quadavio.stub.api.LoginStubAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The invitation page: the user's invite code shown, sent by SMS, shared and copied. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

	@Test
	public void theInviteCodeIsSentSharedAndCopied() {
		// the user logs in on the login screen, which keeps the user's own invite code
		String code = LoginStubAccess.account(ApiStub.start(), "13600000001", Md5Util.md5("secret1", null), true).getString("invitecode");
		// The code is taken from the account registered at ApiStub, so the page must show the
		// server's code, not one it makes itself.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_phone)).setText("13600000001");
		((EditText) login.findViewById(R.id.et_password)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		// A successful login finishes the screen; waiting for that ensures the session and code
		// are saved before the invite page is built.
		waitFor(login::isFinishing);
		shadowOf(login).getNextStartedActivity(); // the main window it opens
		AddFriendFromPhoneAct page = Robolectric.buildActivity(AddFriendFromPhoneAct.class).setup().get();
		assertEquals("复制您的邀请码:" + code, ((TextView) page.findViewById(R.id.tv_invite_code)).getText().toString());

		page.findViewById(R.id.layout_sms_invite).performClick();
		Intent sms = shadowOf(page).getNextStartedActivity();
		// The SMS intent targets "smsto:" with no number, and its "sms_body" contains the code.
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("邀请码:" + code));

		page.findViewById(R.id.layout_share_to_friend).performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		// Sharing goes through a chooser; the code is in EXTRA_TEXT of the send intent wrapped in
		// the chooser's EXTRA_INTENT.
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(code));

		page.findViewById(R.id.layout_copy_invite_code).performClick();
		ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copying puts the bare code, without the label, as the first clip item.
		assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
