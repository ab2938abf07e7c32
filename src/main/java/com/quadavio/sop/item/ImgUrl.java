/*
 * Plain bean with two sizes of one image's address and the image's position.
 */
package com.quadavio.sop.item;

/**
 * Addresses of an uploaded image; index is the upload's place when several go at once.
 */
public class ImgUrl {
	private String small;
	private String large;
	/**
	 * Defaults to 0 when never set, and that cannot be told apart from the first position.
	 */
	private int index;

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

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
