/*
 * Builds two task factories. friendList fetches the user's friends and wraps each user in a
 * SortModel keyed by SortKeyUtils.getFirstLetter of the nickname, then sorts the models with
 * SortModelComparator. search filters a list of such models that was already built. Each factory
 * returns a new WeakCallbackTask whose doWork reports only through deliverResult or deliverError.
 */
package com.quadavio.sop.network.friend;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.model.mgs.SortModel;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.AppConfig;
import com.quadavio.sop.util.SortKeyUtils;
import com.quadavio.sop.util.SortModelComparator;
import com.quadavio.sop.util.WeakCallbackTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user's friends for the friend pickers, each filed under the capital letter of its name and
 * sorted by it.
 */
public class FriendRequest {

	/** im/relation/show {type, page, hasself (1: the user too)}. */
	public static WeakCallbackTask<ArrayList<SortModel>> friendList(final int type, final int page, final int hasSelf) {
		return new WeakCallbackTask<ArrayList<SortModel>>() {
			@Override
			protected void doWork() {
				JSONObject params = new JSONObject();
				params.put("type", type);
				params.put("page", page);
				params.put("hasself", hasSelf);
				try {
					// An issuccess other than 1 ends with err.msg as the error. Only an
					// IOException from the post is caught here.
					JSONObject answer = JSONObject.parseObject(SyncApiClient.getInstance().postJson(AppConfig.apiBaseUrl + "im/relation/show", params.toString()));
					if (answer.getIntValue("issuccess") != 1) {
						deliverError(new Throwable(answer.getJSONObject("err").getString("msg")));
						return;
					}
					ArrayList<SortModel> models = new ArrayList<SortModel>();
					for (UserItem user : answer.getJSONArray("result").toJavaList(UserItem.class)) {
						SortModel model = new SortModel();
						model.user = user;
						model.sortLetters = SortKeyUtils.getFirstLetter(user.getNickname());
						models.add(model);
					}
					// Sorting runs once, after every model has its letter, so the delivered list
					// follows SortModelComparator's order.
					Collections.sort(models, new SortModelComparator());
					deliverResult(models);
				} catch (IOException e) {
					deliverError(e);
				}
			}
		};
	}

	/** The friends whose name contains the keyword; all of them for an empty one. */
	public static WeakCallbackTask<ArrayList<SortModel>> search(final List<SortModel> friends, final String keyword) {
		return new WeakCallbackTask<ArrayList<SortModel>>() {
			@Override
			protected void doWork() {
				// Builds a new list and leaves friends untouched. Matching is case-sensitive
				// String.contains on the trimmed keyword, so " an " matches Dan but not DAN. A
				// null nickname matches only a keyword that trims to empty.
				ArrayList<SortModel> found = new ArrayList<SortModel>();
				for (SortModel model : friends) {
					String name = model.user.getNickname();
					if (keyword.trim().length() == 0 || (name != null && name.contains(keyword.trim()))) {
						found.add(model);
					}
				}
				deliverResult(found);
			}
		};
	}
}
