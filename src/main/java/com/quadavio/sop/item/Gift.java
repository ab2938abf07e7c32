/*
 * Plain bean for one gift: its id, name, picture address, price and the currency that price is
 * counted in.
 */
package com.quadavio.sop.item;

/** A gift of the catalogue; currencytype 0 人民币, 1 金豆, 2 绿豆. */
public class Gift {
	private int giftid;
	private String giftname;
	private String giftimg;
	/**
	 * Must be read together with currencytype; 10 with currencytype 1 means ten 金豆, while 10 with
	 * currencytype 2 means ten 绿豆.
	 */
	private int value;
	private int currencytype;

	public int getGiftid() {
		return giftid;
	}

	public void setGiftid(int giftid) {
		this.giftid = giftid;
	}

	public String getGiftname() {
		return giftname;
	}

	public void setGiftname(String giftname) {
		this.giftname = giftname;
	}

	public String getGiftimg() {
		return giftimg;
	}

	public void setGiftimg(String giftimg) {
		this.giftimg = giftimg;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getCurrencytype() {
		return currencytype;
	}

	public void setCurrencytype(int currencytype) {
		this.currencytype = currencytype;
	}
}
