/*
 * Handles the server reply to a user lookup started by RongHelper.getUserInfo. On success it takes
 * the first user in the result and builds a UserInfo under the requested id with that user's
 * nickname and portrait URL. It stores that in helper.pendingUserInfo and writes it to the
 * ImSender store as type 1. A failed reply or an empty list leaves both untouched.
 */
package com.quadavio.sop.act.im.rong;

import android.net.Uri;

import com.quadavio.sop.act.im.ImSender;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.ResultListener;

import io.rong.imlib.model.UserInfo;

import java.util.List;

class UserInfoCallback implements ResultListener {
	final RongHelper helper;
	final String userId;
	final ImSender store;

	UserInfoCallback(RongHelper helper, String userId, ImSender store) {
		this.helper = helper;
		this.userId =userId;
		this.store = store;
	}

	@Override
	public void onResponse(String url, String response) {
		BaseItem item = JsonUtil.parseObject(response, BaseItem.class);
		if (item.getIssuccess() == 1) {
			String result = JsonUtil.getExParams(item.getResult());
			List<UserItem> userItemList = JsonUtil.parseList(result,
					UserItem.class);
			if (null != userItemList && userItemList.size() > 0) {
				UserItem userItem = userItemList.get(0);
				LogUtil.logObject("getUserInfo url:" + userItem.getImgurl());
				Uri portraitUri = Uri.parse(userItem.getImgurl());
				// The id is the one that was requested, not one read from the reply.
				helper.pendingUserInfo = new UserInfo(userId,
						userItem.getNickname(), portraitUri);
				store.updateUserInfo(1, userId,
						userItem.getNickname(), userItem.getImgurl());
			}
		}
	}

}
