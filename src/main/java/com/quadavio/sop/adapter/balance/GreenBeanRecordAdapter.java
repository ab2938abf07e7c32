/*
 * Same bill rows as BalanceRecordAdapter, but each amount ends with the unit 绿豆.
 */
package com.quadavio.sop.adapter.balance;

import com.quadavio.sop.item.Currency;

import java.util.ArrayList;

/** Rows of green bean records. */
public class GreenBeanRecordAdapter extends BalanceRecordAdapter {
	public GreenBeanRecordAdapter(ArrayList<Currency> items) {
		super(items, "绿豆");
	}
}
