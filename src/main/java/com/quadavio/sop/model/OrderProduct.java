/*
 * A serializable order line with public fields and read-only getters. price is a float and count
 * an int, e.g. 12.5 and 2; nothing here multiplies them into a total.
 */
package com.quadavio.sop.model;

import java.io.Serializable;

/**
 * One product line of an order (buyer and seller side).
 */
public class OrderProduct implements Serializable {
    public long goodsid;
    public long skuid;
    public String goodsname;
    public String skuname;
    public String imgurl;
    public float price;
    public int count;

    public long getGoodsid() {
        return goodsid;
    }

    public long getSkuid() {
        return skuid;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getSkuname() {
        return skuname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public float getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }
}
