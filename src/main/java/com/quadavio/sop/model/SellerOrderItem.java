/*
 * Mixes raw and derived data. products, orderstate and createtime are stored as received, while
 * productsList, state and url stay null until the list fills them in.
 */
package com.quadavio.sop.model;

import java.util.List;

/**
 * One row of the seller's order list (seller/order/show).
 */
public class SellerOrderItem {
    public long id;
    public long orderid;
    /** The raw products array; the list parses it into productsList. */
    public Object products;
    public List<OrderProduct> productsList;
    public int orderstate;
    public OrderState state;
    public String orderstatename;
    /** Image of the first product, set by the list. */
    public String url;
    public String createtime;
    public Address addressinfo;
}
