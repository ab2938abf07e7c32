package com.quadavio.sop.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.im.AddFriendFromPhoneAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The invitation page: the user's invite code shown, sent by SMS, shared and copied. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

	@Test
	public void theInviteCodeIsSentSharedAndCopied() {
		RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putString("invite_code", "123456").commit();
		AddFriendFromPhoneAct page = Robolectric.buildActivity(AddFriendFromPhoneAct.class).setup().get();
		assertEquals("复制您的邀请码:123456", ((TextView) page.findViewById(R.id.tv_invite_code)).getText().toString());

		page.findViewById(R.id.layout_sms_invite).performClick();
		Intent sms = shadowOf(page).getNextStartedActivity();
		assertEquals("smsto:", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("邀请码:123456"));

		page.findViewById(R.id.layout_share_to_friend).performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("123456"));

		page.findViewById(R.id.layout_copy_invite_code).performClick();
		ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
