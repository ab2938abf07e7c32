/*
 * Role constants and one check: isNotMaster(3) and isNotMaster(4) give false, and any other int,
 * such as 0, gives true.
 */
package com.quadavio.sop.item;

/**
 * The user's roleflag: the seller roles 3 and 4 own a shop (the mall types 0 and 1).
 */
public class UserRole {
	public static final int SELLER = 3;
	public static final int SELLER_MALL = 4;

	public static boolean isNotMaster(int roleflag) {
		return roleflag != SELLER && roleflag != SELLER_MALL;
	}
}
