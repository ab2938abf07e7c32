/*
 * Five counters behind getters and setters, all zero until set. Unlike SellerOrderStatistics,
 * which uses public fields, this class also carries appraisecount, while waitreceipcount keeps the
 * same spelling in both.
 */
package com.quadavio.sop.model;

/**
 * 买家各状态订单的数量
 */
public class OrderStateCount {
	private int waitpaycount;
	private int waitsendcount;
	private int waitreceipcount;
	private int appraisecount;
	private int aftersalecount;

	public int getWaitpaycount() {
		return waitpaycount;
	}

	public void setWaitpaycount(int waitpaycount) {
		this.waitpaycount = waitpaycount;
	}

	public int getWaitsendcount() {
		return waitsendcount;
	}

	public void setWaitsendcount(int waitsendcount) {
		this.waitsendcount = waitsendcount;
	}

	public int getWaitreceipcount() {
		return waitreceipcount;
	}

	public void setWaitreceipcount(int waitreceipcount) {
		this.waitreceipcount = waitreceipcount;
	}

	public int getAppraisecount() {
		return appraisecount;
	}

	public void setAppraisecount(int appraisecount) {
		this.appraisecount = appraisecount;
	}

	public int getAftersalecount() {
		return aftersalecount;
	}

	public void setAftersalecount(int aftersalecount) {
		this.aftersalecount = aftersalecount;
	}
}
