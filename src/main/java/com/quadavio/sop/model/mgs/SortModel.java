/*
 * sortLetters starts as an empty string rather than null, while user starts null.
 */
package com.quadavio.sop.model.mgs;

import com.quadavio.sop.item.UserItem;

/** A friend in a letter-indexed list: the user and the capital letter it is filed under ("#" for others). */
public class SortModel {
	public UserItem user;
	public String sortLetters = "";
}
