/*
 * Holds a single UserItem and nothing else; the field stays null until set.
 */
package com.quadavio.sop.item;

/**
 * Part of the common/dic/query answer: the service account that every user has as a contact.
 */
public class DicResult {
	private UserItem userItem;

	public UserItem getUserItem() {
		return userItem;
	}

	public void setUserItem(UserItem userItem) {
		this.userItem = userItem;
	}
}
