/*
 * A serializable bean for one ordered line: goods and SKU ids, names, image, unit price and
 * quantity, each behind a getter and setter. Nothing here computes a line total. realprice is a
 * float and goodscount an int, both zero until set.
 */
package com.quadavio.sop.model;

import java.io.Serializable;

/**
 * 下单的商品
 */
public class MallCartGoods implements Serializable {
	private long goodsid;
	private long skuid;
	private String goodsname;
	private String imgurl;
	private String skuname;
	private float realprice;
	private int goodscount;

	public long getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(long goodsid) {
		this.goodsid = goodsid;
	}

	public long getSkuid() {
		return skuid;
	}

	public void setSkuid(long skuid) {
		this.skuid = skuid;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getSkuname() {
		return skuname;
	}

	public void setSkuname(String skuname) {
		this.skuname = skuname;
	}

	public float getRealprice() {
		return realprice;
	}

	public void setRealprice(float realprice) {
		this.realprice = realprice;
	}

	public int getGoodscount() {
		return goodscount;
	}

	public void setGoodscount(int goodscount) {
		this.goodscount = goodscount;
	}
}
