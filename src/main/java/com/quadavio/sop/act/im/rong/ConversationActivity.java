/*
 * Hosts RongIM's conversation fragment for a target read from the intent URI, then fetches that
 * target's name and portrait from the server. Private chats query user/data/query by user id, and
 * every other type queries im/discussion/show by group id. Both callbacks receive the same
 * ImSender.
 */
package com.quadavio.sop.act.im.rong;

import android.net.Uri;
import android.os.Bundle;

import com.quadavio.sop.R;
import com.quadavio.sop.act.im.ImSender;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.RequestParams;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

/**
 * The chat screen RongIM opens (rong://<package>/conversation/<type>?targetId=&title=). It hosts
 * the kit's conversation and refreshes the other side's name and portrait from the server.
 */
public class ConversationActivity extends ThemeActivity {
	String targetId;
	Conversation.ConversationType conversationType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation);
		Uri data = getIntent().getData();
		targetId = data.getQueryParameter("targetId");
		conversationType = Conversation.ConversationType.setValue(data.getLastPathSegment());
		setTopTitle(data.getQueryParameter("title"));
		// After recreation the fragment manager restores the old fragment, so adding one only on a
		// fresh start avoids a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.conversation, ConversationFragment.newInstance(conversationType, targetId)).commit();
		}
		// Runs on every creation, recreation included, so the target's details are refetched each
		// time.
		loadTargetInfo();
	}

	void loadTargetInfo() {
		ImSender imSender = new ImSender(this);
		RequestParams params = new RequestParams();
		// Every type other than PRIVATE is sent to the discussion endpoint with the target id as
		// groupid.
		if (conversationType == Conversation.ConversationType.PRIVATE) {
			params.put("touserids", targetId);
			new ApiClient(this).request("user/data/query", params, new ConversationUserCallback(this, imSender));
		} else {
			params.put("groupid", targetId);
			new ApiClient(this).request("im/discussion/show", params, new DiscussionTeamCallback(this, imSender));
		}
	}
}
