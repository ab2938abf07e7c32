/*
 * Handles the server reply to a user lookup made by ConversationListAdapter.loadPrivateUserInfo.
 * On success it shows the first user's nickname and avatar in the row views it was given. It then
 * saves both in the adapter's ImSender cache under kind 1 and asks the adapter to redraw. A
 * failure or an empty list leaves the placeholder name and icon.
 */
package com.quadavio.sop.adapter;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ResultListener;

import io.rong.imlib.model.UserInfo;

import java.util.List;

class PrivateUserInfoCallback implements ResultListener {
	final ConversationListAdapter adapter;
	final TextView nameView;
	final ImageView avatarView;
	final String targetId;
	
	PrivateUserInfoCallback(ConversationListAdapter adapter, TextView nameView, ImageView avatarView, String targetId) {
		this.adapter = adapter;
		this.nameView = nameView;
		this.avatarView = avatarView;
		this.targetId = targetId;
	}
	
	@Override
	public void onResponse(String action, String response) {
		BaseItem baseItem = JsonUtil.parseObject(response, BaseItem.class);
		if (baseItem.getIssuccess() == 1) {
			List userItems = JsonUtil.parseList(JsonUtil.getExParams(baseItem.getResult()), UserItem.class);
			if (userItems != null && userItems.size() > 0) {
				// Only the first entry is used; the request names a single user id.
				UserItem userItem = (UserItem) userItems.get(0);
				nameView.setText(userItem.getNickname());
				
				PicassoLoader.loadImage(adapter.context, userItem.getImgurl().toString(), avatarView);
				
				Uri imgurl = Uri.parse(userItem.getImgurl());
				UserInfo userInfo = new UserInfo(targetId, userItem.getNickname(), imgurl);
				adapter.userInfoProvider.saveUserInfo(1, targetId, userItem.getNickname(), userItem.getImgurl());
				// Redrawing lets getView read the newly cached entry, so every row for this user
				// switches from the id to the nickname.
				adapter.notifyDataSetChanged();
			}
		}
	}
}
