/*
 * Handles the server reply to a discussion group lookup made by
 * ConversationListAdapter.loadGroupInfo. On success it parses the group from the result, shows its
 * name in the row and saves it in the adapter's ImSender cache under kind 2 with an empty
 * portrait. A failed reply or a null group leaves the target id showing.
 */
package com.quadavio.sop.adapter;

import android.widget.TextView;

import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.im.DiscussionTeam;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ResultListener;

class GroupInfoCallback implements ResultListener {
	final ConversationListAdapter adapter;
	final TextView nameView;
	final String targetId;
	
	GroupInfoCallback(ConversationListAdapter adapter, TextView nameView, String targetId) {
		this.adapter = adapter;
		this.nameView = nameView;
		this.targetId = targetId;
	}
	
	@Override
	public void onResponse(String action, String response) {
		BaseItem baseItem = JsonUtil.parseObject(response, BaseItem.class);
		// Only an issuccess value of exactly 1 counts as success.
		if (baseItem.getIssuccess() == 1) {
			DiscussionTeam discussionTeam = JsonUtil.parseObject(JsonUtil.getExParams(baseItem.getResult()), DiscussionTeam.class);
			
			if (discussionTeam != null) {
				nameView.setText(discussionTeam.getGroupname());
				
				adapter.userInfoProvider.saveUserInfo(2, targetId, discussionTeam.getGroupname(), "");
			}
		}
	}
}
