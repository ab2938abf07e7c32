package com.quadavio.sop.item;

/**
 * 上传图片的返回地址
 */
public class ImgUrl {
	private int index;
	private String small;
	private String large;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getSmall() {
		return small;
	}

	public void setSmall(String small) {
		this.small = small;
	}

	public String getLarge() {
		return large;
	}

	public void setLarge(String large) {
		this.large = large;
	}
}
