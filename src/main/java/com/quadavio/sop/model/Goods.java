/*
 * Holds both summary fields (id, cover image, name, lowest price, sales count) and detail fields
 * (gallery, description, related items, variants) in one class. Every field stays at its default
 * until set, and none is derived from another.
 */
package com.quadavio.sop.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城商品
 */
public class Goods {
	private long goodsid;
	private String imgurl;
	private String goodsname;
	/**
	 * Kept as given rather than computed from skulist, so the two can disagree.
	 */
	private double minprice;
	private int salecount;
	/**
	 * An ArrayList rather than a List, so it can be passed where a concrete ArrayList is required;
	 * the other lists use the List type.
	 */
	private ArrayList<String> imgurls;
	/**
	 * The description as one string; its format is not set by this class.
	 */
	private String goodsinfo;
	/**
	 * Null until set, so code that shows it must check first.
	 */
	private List<HomeLikeItem> likelist;
	private List<GoodsSku> skulist;

	public long getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(long goodsid) {
		this.goodsid = goodsid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public double getMinprice() {
		return minprice;
	}

	public void setMinprice(double minprice) {
		this.minprice = minprice;
	}

	public int getSalecount() {
		return salecount;
	}

	public void setSalecount(int salecount) {
		this.salecount = salecount;
	}

	public ArrayList<String> getImgurls() {
		return imgurls;
	}

	public void setImgurls(ArrayList<String> imgurls) {
		this.imgurls = imgurls;
	}

	public String getGoodsinfo() {
		return goodsinfo;
	}

	public void setGoodsinfo(String goodsinfo) {
		this.goodsinfo = goodsinfo;
	}

	public List<HomeLikeItem> getLikelist() {
		return likelist;
	}

	public void setLikelist(List<HomeLikeItem> likelist) {
		this.likelist = likelist;
	}

	public List<GoodsSku> getSkulist() {
		return skulist;
	}

	public void setSkulist(List<GoodsSku> skulist) {
		this.skulist = skulist;
	}
}
