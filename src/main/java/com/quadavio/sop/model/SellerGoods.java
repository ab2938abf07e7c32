/*
 * Public fields only. goodsid is a String here, bannerimgurls is a raw List, and skulist and
 * imginfos stay null until set.
 */
package com.quadavio.sop.model;

import java.util.List;

/**
 * A goods item of the seller's shop, as listed (seller/goods/query) and in full (seller/goods/info).
 */
public class SellerGoods {
    public String goodsid;
    public String goodsname;
    public String goodsinfo;
    public List bannerimgurls;
    public String qrimgurl;
    public String fimgurl;
    public float price;
    public int stockcount;
    public int salecount;
    public int isonshelf;
    public int firstclassid;
    public List<GoodsSku> skulist;
    public List<ImageDescriptionInfo> imginfos;
}
