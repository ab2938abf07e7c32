/*
 * Gives a ListView or GridView a fixed height so a scrolling parent shows every row. Each method
 * builds the rows from the adapter, measures them at their natural size, sums the heights, adds
 * the dividers or spacing between rows, and writes the total into the view's layout params. With
 * no adapter the height is left alone.
 */
package com.quadavio.sop.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Sizes a list or grid that sits inside a scrolling parent to show all its rows.
 */
public class ViewMeasureUtil {

	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both sides, so each row takes its own natural
			// height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: 3 rows of 50 px with a 1 px divider give 150 + 2 = 152; an empty adapter gives
		// 0.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static void setGridViewHeight(GridView gridView, int columns) {
		setGridViewHeightWithOffset(gridView, columns, 0);
	}

	/** offset: pixels added below each row. */
	public static void setGridViewHeightWithOffset(GridView gridView, int columns, int offset) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		// Ceiling division, so columns must be positive: 7 items in 3 columns give 3 rows. Only
		// each row's first item is measured, and the row is taken to be as tall as it.
		int rows = (adapter.getCount() + columns - 1) / columns;
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i += columns) {
			View item = adapter.getView(i, null, gridView);
			item.measure(0, 0);
			height += item.getMeasuredHeight() + offset;
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = height + gridView.getVerticalSpacing() * Math.max(0, rows - 1);
		gridView.setLayoutParams(params);
	}
}
