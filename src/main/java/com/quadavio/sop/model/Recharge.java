/*
 * Four values with plain accessors and no checks. paytype accepts any int, payfee any double
 * including zero, and weixinjsonparameters stays null unless set.
 */
package com.quadavio.sop.model;

/**
 * An order to pay outside the app: its pay number, the fee in yuan, how it is paid (1 WeChat,
 * 2 Alipay) and, for WeChat, the JSON of the pay request.
 */
public class Recharge {
	private long orderpayno;
	/**
	 * A double, unlike the float amounts the other models here use.
	 */
	private double payfee;
	private int paytype;
	private String weixinjsonparameters;

	public long getOrderpayno() {
		return orderpayno;
	}

	public void setOrderpayno(long orderpayno) {
		this.orderpayno = orderpayno;
	}

	public double getPayfee() {
		return payfee;
	}

	public void setPayfee(double payfee) {
		this.payfee = payfee;
	}

	public int getPaytype() {
		return paytype;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public String getWeixinjsonparameters() {
		return weixinjsonparameters;
	}

	public void setWeixinjsonparameters(String weixinjsonparameters) {
		this.weixinjsonparameters = weixinjsonparameters;
	}
}
