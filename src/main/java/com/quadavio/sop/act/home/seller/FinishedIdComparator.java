/*
 * Orders numeric string ids from largest to smallest for the finished settlement screen, by
 * parsing both ids as long values.
 */
package com.quadavio.sop.act.home.seller;

import java.util.Comparator;

 class FinishedIdComparator implements Comparator {
	final SellerTheSettlementFinishAct activity;

	 FinishedIdComparator(SellerTheSettlementFinishAct activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareIds((String) lhs, (String) rhs);
	}

	/**
	 * Returns 1 when id1 is smaller, so "5" sorts after "12". A non-numeric id makes
	 * Long.parseLong throw NumberFormatException.
	 */
	public int compareIds(String id1, String id2) {
		int result = 0;
		long a = Long.parseLong(id1);
		long b = Long.parseLong(id2);
		if (a < b) {
			result = 1;
		} else if (a == b) {
			result = 0;
		} else if (a > b) {
			result = -1;
		}
		return result;
	}
}
