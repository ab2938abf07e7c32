/*
 * Serializable bean for one line of an account history; the direction of the entry is stored apart
 * from its amount.
 */
package com.quadavio.sop.item;

import java.io.Serializable;

/**
 * One record of a balance or bean account: optype 0 adds the amount, any other value takes it.
 */
public class Currency implements Serializable {
	private int id;
	private String sysremark;
	private long createtime;
	/**
	 * The amount carries no sign of its own: with optype 0 and amount "12.50" the record is a
	 * credit of 12.50, while optype 1 with the same text is a debit.
	 */
	private int optype;
	/**
	 * Held as text, so arithmetic needs a parse first; NumberUtil.toInt would turn "12.50" into
	 * 12.
	 */
	private String amount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSysremark() {
		return sysremark;
	}

	public void setSysremark(String sysremark) {
		this.sysremark = sysremark;
	}

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public int getOptype() {
		return optype;
	}

	public void setOptype(int optype) {
		this.optype = optype;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
