/*
 * Serializable wallet snapshot that only holds numbers and converts nothing. A bean count is
 * turned into yuan by multiplying it by the matching ExchargeRate field, and the lifetime totals
 * sit beside the current counts as separate fields.
 */
package com.quadavio.sop.item;

import java.io.Serializable;

/**
 * The wallet: balance in yuan, gold and green beans, what each bean account earned in all, and
 * the yuan price of one bean of each kind.
 */
public class WealthInfo implements Serializable {
	/**
	 * A double, so sums carry binary rounding; 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double amounts;
	private long jindou;
	private long lvdou;
	/**
	 * Kept apart from jindou and lvdou, so the two can differ; the class derives neither from the
	 * other.
	 */
	private long jindouaddup;
	private long lvdouaddup;
	/**
	 * Stays null until set, so reading a rate needs a null check first.
	 */
	private ExchargeRate exchargerate;

	/**
	 * Static nested class, so it holds no link to the outer instance and can be serialized along
	 * with it.
	 */
	public static class ExchargeRate implements Serializable {
		/**
		 * Yuan per gold bean: 200 jindou at a rate of 0.1 is worth 20.0 yuan.
		 */
		private double jindou2rmb;
		private double lvdou2rmb;

		public double getJindou2rmb() {
			return jindou2rmb;
		}

		public void setJindou2rmb(double jindou2rmb) {
			this.jindou2rmb = jindou2rmb;
		}

		public double getLvdou2rmb() {
			return lvdou2rmb;
		}

		public void setLvdou2rmb(double lvdou2rmb) {
			this.lvdou2rmb = lvdou2rmb;
		}
	}

	public double getAmounts() {
		return amounts;
	}

	public void setAmounts(double amounts) {
		this.amounts = amounts;
	}

	public long getJindou() {
		return jindou;
	}

	public void setJindou(long jindou) {
		this.jindou = jindou;
	}

	public long getLvdou() {
		return lvdou;
	}

	public void setLvdou(long lvdou) {
		this.lvdou = lvdou;
	}

	public long getJindouaddup() {
		return jindouaddup;
	}

	public void setJindouaddup(long jindouaddup) {
		this.jindouaddup = jindouaddup;
	}

	public long getLvdouaddup() {
		return lvdouaddup;
	}

	public void setLvdouaddup(long lvdouaddup) {
		this.lvdouaddup = lvdouaddup;
	}

	public ExchargeRate getExchargerate() {
		return exchargerate;
	}

	public void setExchargerate(ExchargeRate exchargerate) {
		this.exchargerate = exchargerate;
	}
}
