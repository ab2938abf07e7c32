/*
 * Four public counters, zero until set. The explicit constructor adds nothing to the default one.
 */
package com.quadavio.sop.model;

/**
 * Order counts of a shop per list (seller/order/count).
 */
public class SellerOrderStatistics {
    public int waitpaycount;
    public int waitsendcount;
    public int waitreceipcount;
    public int aftersalecount;

    public SellerOrderStatistics() {
    }
}
