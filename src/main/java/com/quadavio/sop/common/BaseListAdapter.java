/*
 * Gives every subclass position-based defaults: getItem returns the position boxed as an Integer,
 * and getItemId returns the same number as a long.
 */
package com.quadavio.sop.common;

import android.widget.BaseAdapter;

/**
 * Base of the app's list adapters: subclasses give getCount and getView, and getItem or
 * getItemId where they have more to give than the position.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
