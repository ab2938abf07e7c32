/*
 * Four float totals as public fields with matching getters and no setters. Nothing here checks
 * that they add up or are non-negative.
 */
package com.quadavio.sop.model;

/**
 * A seller's wallet totals (seller/wallet/get).
 */
public class SellerWalletInfo {
    public float canoutamount;
    public float unsettledamount;
    public float outedamount;
    public float settledamount;

    public float getCanoutamount() {
        return canoutamount;
    }

    public float getUnsettledamount() {
        return unsettledamount;
    }

    public float getOutedamount() {
        return outedamount;
    }

    public float getSettledamount() {
        return settledamount;
    }
}
