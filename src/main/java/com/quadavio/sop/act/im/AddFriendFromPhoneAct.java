/*
 * Sets up the invite screen. It reads the user's invite code from UserPrefs and shows it in two
 * HTML-styled text lines. It also builds a share message that embeds the code. Three clickable
 * layouts each get a listener constructed with this activity, so that listener can reach the code
 * and message fields.
 */
package com.quadavio.sop.act.im;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.util.UserPrefs;

public class AddFriendFromPhoneAct extends ThemeActivity{

	private TextView rewardText;
	private TextView inviteCodeText;
	/**
	 * Package-visible so the listeners created in setupViews can reach it through the activity
	 * they are given. It is filled before those listeners are attached.
	 */
	String inviteCode;
	String shareText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_add_contact_friend);
		setupViews();
	}

	private void setupViews() {
		setTopTitle(new Object[]{"我要收徒"});
		rewardText = (TextView) findViewById(R.id.tv_reward);
		// Html.fromHtml turns the font tag into a coloured span, so only the amount part is shown
		// in that colour.
		rewardText.setText(Html.fromHtml("您也将获得奖励，价值¥<font color='#A33A33'>金额待定</font>。"));
		inviteCodeText = (TextView) findViewById(R.id.tv_invite_code);
		inviteCode = UserPrefs.getInviteCode(this);
		String ic = "复制您的邀请码:<font color='#000000'>" + inviteCode + "</font>";
		inviteCodeText.setText(Html.fromHtml(ic));
		
		// This must come after inviteCode is read, because the message embeds the code as it
		// stands at this point.
		shareText = "我在示例社区，邀请码:"+inviteCode+"，快来加入喔！！#创立你自己的人脉资源平台#";
		
		findViewById(R.id.layout_sms_invite).setOnClickListener(new SmsInviteClickListener(this));
		findViewById(R.id.layout_share_to_friend).setOnClickListener(new ShareFriendClickListener(this));
		findViewById(R.id.layout_copy_invite_code).setOnClickListener(new CopyInviteCodeListener(this));
	}

}
