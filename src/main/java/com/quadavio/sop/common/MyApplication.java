/*
 * Publishes itself as a static instance in onCreate and starts the shared helpers there. The user
 * is cached in memory and mirrored as JSON in preferences, so getUserInfo can rebuild it after a
 * restart. All the set and get aliases lead to setUserInfo and getUserInfo.
 */
package com.quadavio.sop.common;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quadavio.sop.act.im.rong.RongHelper;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.util.DrawableResolver;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LocalBroadcastUtil;
import com.quadavio.sop.util.ThreadPoolManager;

/**
 * The application: sets up the shared helpers at start and keeps the logged-in user (also in the
 * prefs file "user_info", so that it outlives a restart).
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	private UserItem userItem;

	/**
	 * All four accessors return the same object, which is null until onCreate runs.
	 */
	public static MyApplication getInstance() {
		return instance;
	}

	public static MyApplication getContext() {
		return instance;
	}

	public static MyApplication getAppContext() {
		return instance;
	}

	public static MyApplication e() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		LocalBroadcastUtil.getInstance().init(this);
		DrawableResolver.init(this);
		// Runs on a pool thread, so it may finish after onCreate returns and after the lines
		// below.
		ThreadPoolManager.getInstance().execute(new MyApplicationInitTask(this));
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// the chat connection (RongHelper.init) is set up here as well
		RongHelper.init(this);
	}

	public void setUserInfo(UserItem user) {
		userItem = user;
		// commit writes synchronously on the calling thread; a null user stores null, which clears
		// the entry.
		getSharedPreferences("user_info", 0).edit().putString("user", user == null ? null : JsonUtil.toJson(user)).commit();
		// the user's own invite code, which the invitation page shows (UserPrefs.getInviteCode)
		getSharedPreferences("user", 0).edit().putString("invite_code", user == null ? null : user.getInvitecode()).commit();
	}

	public UserItem getUserInfo() {
		// Reads the preferences only while no user is cached; after a null write, every call reads
		// them again and returns null.
		if (userItem == null) {
			String json = getSharedPreferences("user_info", 0).getString("user", null);
			userItem = json == null ? null : JsonUtil.parseObject(json, UserItem.class);
		}
		return userItem;
	}

	public void setUserItem(UserItem user) {
		setUserInfo(user);
	}

	public void saveUserItem(UserItem user) {
		setUserInfo(user);
	}

	public UserItem getUserItem() {
		return getUserInfo();
	}
}
