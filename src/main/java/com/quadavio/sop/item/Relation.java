/*
 * Holds two flags for what the signed-in user did to another user, plus static checks on an int
 * relationflag like the one UserItem carries.
 */
package com.quadavio.sop.item;

/** What the signed-in user has done to another: 1 follows, 1 shields. */
public class Relation {
	/**
	 * Only 1 means following; any other value, including the unset 0, counts as not following, and
	 * there is no range check.
	 */
	private int isattention;
	private int isshield;

	public int getIsattention() {
		return isattention;
	}

	public void setIsattention(int isattention) {
		this.isattention = isattention;
	}

	public int getIsshield() {
		return isshield;
	}

	public void setIsshield(int isshield) {
		this.isshield = isshield;
	}

	/** relationflag 1: the other user is this user's master. */
	public static boolean isMaster(int relationflag) {
		// Exact match only, so 0 and 2 both give false here.
		return relationflag == 1;
	}

	/** relationflag 2: the other user is this user's apprentice. */
	public static boolean isStu(int relationflag) {
		return relationflag == 2;
	}
}
