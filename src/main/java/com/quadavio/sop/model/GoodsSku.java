/*
 * Public fields with no accessors. Every numeric field starts at zero, so recordflag is 0 unless
 * set.
 */
package com.quadavio.sop.model;

/**
 * One model (SKU) of a goods item; recordflag -1 deletes it on update.
 */
public class GoodsSku {
    public long skuid;
    public String skuname;
    public float realprice;
    public float outprice;
    public int stockcount;
    public int recordflag;
}
