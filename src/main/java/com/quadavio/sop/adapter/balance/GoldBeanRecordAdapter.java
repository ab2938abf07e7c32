/*
 * Same bill rows as BalanceRecordAdapter, with each amount suffixed by the unit 金豆.
 */
package com.quadavio.sop.adapter.balance;

import com.quadavio.sop.item.Currency;

import java.util.ArrayList;

/** Rows of gold bean records. */
public class GoldBeanRecordAdapter extends BalanceRecordAdapter {
	public GoldBeanRecordAdapter(ArrayList<Currency> items) {
		super(items, "金豆");
	}
}
