/*
 * Mixes public API fields, readable through getters only, with two private display fields that
 * have setters. createtime and orderid are strings here, unlike the long values in
 * SellerOrderInfo, and getOrderId's casing differs from the field name.
 */
package com.quadavio.sop.model;

/**
 * One wallet record of a seller (settlement and payment lists), or a day header row (itemType 1).
 */
public class SellerAccount {
    public String createtime;
    public String remark;
    public int inouttype;
    public float amount;
    public String goodsimg;
    public String orderstatus;
    public String orderid;
    /**
     * Defaults to 0, so any record not set to 1 counts as a plain row. Only setItemType changes
     * it.
     */
    private int itemType;
    /**
     * Null until setSection is called; nothing in this class fills it.
     */
    private String section;

    public String getCreatetime() {
        return createtime;
    }

    public String getRemark() {
        return remark;
    }

    public int getInouttype() {
        return inouttype;
    }

    public float getAmount() {
        return amount;
    }

    public String getGoodsimg() {
        return goodsimg;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public String getOrderId() {
        return orderid;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
