/*
 * Serializable coupon bean with an id, a float discount amount, a validity time and a title.
 */
package com.quadavio.sop.model;

import java.io.Serializable;

/**
 * 优惠券
 */
public class DiscountTicket implements Serializable {
	private long ticketid;
	/**
	 * A float, so an amount like 0.1 is held only approximately.
	 */
	private float disaccount;
	/**
	 * A long time value whose unit, and whether it marks an end or a length, are not set by this
	 * class.
	 */
	private long validtime;
	private String title;

	public long getTicketid() {
		return ticketid;
	}

	public void setTicketid(long ticketid) {
		this.ticketid = ticketid;
	}

	public float getDisaccount() {
		return disaccount;
	}

	public void setDisaccount(float disaccount) {
		this.disaccount = disaccount;
	}

	public long getValidtime() {
		return validtime;
	}

	public void setValidtime(long validtime) {
		this.validtime = validtime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
