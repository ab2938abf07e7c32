/*
 * Static shortcuts over MyApplication's user storage. getUserId turns a missing user into 0, so
 * callers get a number instead of needing a null check.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.item.UserItem;

/**
 * The signed-in user, kept in MyApplication so every screen reads and writes the same one.
 */
final class LoginUser {

	private LoginUser() {
	}

	static UserItem getUser() {
		return MyApplication.getInstance().getUserItem();
	}

	static void setUser(UserItem user) {
		MyApplication.getInstance().saveUserItem(user);
	}

	static long getUserId() {
		UserItem user = getUser();
		return user == null ? 0 : user.getUserid();
	}
}
