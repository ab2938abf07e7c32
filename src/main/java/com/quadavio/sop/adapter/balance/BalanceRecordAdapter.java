/*
 * Turns a list of Currency records into bill rows. getView inflates a row when no recycled one is
 * given, then fills the content, date and signed amount views from the record at that position.
 * The amount carries a unit suffix that the subclasses choose.
 */
package com.quadavio.sop.adapter.balance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.item.Currency;
import com.quadavio.sop.util.DateUtils;

import java.util.ArrayList;

/**
 * Rows of balance records: remark, time and the amount, + for optype 0 and - otherwise.
 */
public class BalanceRecordAdapter extends BaseAdapter {
	private final ArrayList<Currency> items;
	private final String unit;

	public BalanceRecordAdapter(ArrayList<Currency> items) {
		this(items, "元");
	}

	/**
	 * Package-private, so the gold and green bean adapters can pass their own unit.
	 */
	BalanceRecordAdapter(ArrayList<Currency> items, String unit) {
		this.items = items;
		this.unit = unit;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Currency getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_bill_item, parent, false);
		}
		// Example: optype 1, amount 20 and the default unit give "- 20元"; the date is createtime
		// turned into a string for DateUtils.
		Currency item = items.get(position);
		((TextView) view.findViewById(R.id.item_content)).setText(item.getSysremark());
		((TextView) view.findViewById(R.id.item_date)).setText(DateUtils.formatTodayShortTime(item.getCreatetime() + ""));
		((TextView) view.findViewById(R.id.item_value)).setText((item.getOptype() == 0 ? "+ " : "- ") + item.getAmount() + unit);
		return view;
	}
}
