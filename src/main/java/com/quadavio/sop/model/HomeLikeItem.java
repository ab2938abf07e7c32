/*
 * Holds one recommended item's title, param string, large image URL and business id behind plain
 * getters and setters. Unset strings stay null and businessid stays 0.
 */
package com.quadavio.sop.model;

/**
 * "猜你喜欢"的商品
 */
public class HomeLikeItem {
	private String title;
	private String param;
	private String imglarurl;
	private long businessid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getImglarurl() {
		return imglarurl;
	}

	public void setImglarurl(String imglarurl) {
		this.imglarurl = imglarurl;
	}

	public long getBusinessid() {
		return businessid;
	}

	public void setBusinessid(long businessid) {
		this.businessid = businessid;
	}
}
