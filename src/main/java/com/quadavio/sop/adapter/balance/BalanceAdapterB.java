package com.quadavio.sop.adapter.balance;

import com.quadavio.sop.item.Currency;

import java.util.ArrayList;

/** Rows of gold bean records. */
public class BalanceAdapterB extends BalanceRecordAdapter {
	public BalanceAdapterB(ArrayList<Currency> items) {
		super(items, "金豆");
	}
}
