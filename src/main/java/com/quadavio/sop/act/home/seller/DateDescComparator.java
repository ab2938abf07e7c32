/*
 * Orders numeric timestamp strings newest first, and is used to sort the account list's day keys.
 */
package com.quadavio.sop.act.home.seller;

import java.util.Comparator;

class DateDescComparator implements Comparator<String> {
    final SellerAccountFragment fragment;

    DateDescComparator(SellerAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(String lhs, String rhs) {
        return compareTimestamps(lhs, rhs);
    }

    /**
     * Parses both strings as longs and reverses natural order: "200" vs "100" gives -1, so 200
     * sorts first. A non-numeric string makes parseLong throw.
     */
    public int compareTimestamps(String lhs, String rhs) {
        int result = 0;
        long left = Long.parseLong(lhs);
        long right = Long.parseLong(rhs);
        if (left < right) {
            result = 1;
        }else if (left == right) {
            result = 0;
        }else if (left > right) {
            result = -1;
        }
        return result;
    }
}
