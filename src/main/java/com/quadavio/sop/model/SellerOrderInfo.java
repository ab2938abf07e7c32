/*
 * Holds one order in full: buyer, shop, address, refund details and line items, with all nested
 * types Serializable. Two fields arrive raw as Object, products and express, and each is turned
 * into a typed field afterwards. Only express is converted inside this class, by parseExpress;
 * productsList is left for the caller to fill.
 */
package com.quadavio.sop.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One order in full (seller/order/info), as the seller and the buyer detail screens show it.
 */
public class SellerOrderInfo implements Serializable {
    public long orderid;
    public long createtime;
    public int orderstate;
    public String orderstatename;
    public float totalamount;
    public String userremark;
    /** The raw products array; parsed into productsList by the caller. */
    public Object products;
    public List<OrderProduct> productsList;
    public UserView buyerinfoview;
    public ShopView shopinfoview;
    public Address addressinfo;
    public Refundinfo refundinfo;
    /** The raw express object; parseExpress() turns it into expressinfo. */
    public Object express;
    public Expressinfo expressinfo;

    /** Parses the raw express object into expressinfo. */
    public void parseExpress() {
        // With express null, nothing changes, and any expressinfo parsed earlier is kept.
        if (express != null) {
            // Writing express out as JSON and parsing it back turns whatever value it holds into
            // an Expressinfo. Clearing express afterwards makes a second call a no-op that keeps
            // this result.
            expressinfo = JSON.parseObject(JSON.toJSONString(express), Expressinfo.class);
            express = null;
        }
    }

    public static class UserView implements Serializable {
        public long userid;
        public String nickname;

        public long getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }
    }

    public static class ShopView implements Serializable {
        public long shopid;
        public String shopname;

        public long getShopid() {
            return shopid;
        }

        public String getShopname() {
            return shopname;
        }
    }

    /**
     * Every field is public and may stay null. phonearr is an ArrayList, so the class stays
     * Serializable only while its contents are.
     */
    public static class Refundinfo implements Serializable {
        public float amount;
        public String reason;
        public ArrayList<String> phonearr;
    }

    public static class Expressinfo implements Serializable {
        /** 1 normal, 2 fast. */
        public int deliverytype;
        public String expressno;
    }
}
