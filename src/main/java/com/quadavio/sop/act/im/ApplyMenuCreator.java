package com.quadavio.sop.act.im;

import android.util.TypedValue;

import com.quadavio.sop.widget.expandablelistview.SwipeMenu;
import com.quadavio.sop.widget.expandablelistview.SwipeMenuExpandableListView;

/** A swiped application shows one button: delete. */
class ApplyMenuCreator implements SwipeMenuExpandableListView.MenuCreator {
	final ApplyAddListAct activity;

	ApplyMenuCreator(ApplyAddListAct activity) {
		this.activity = activity;
	}

	@Override
	public void create(SwipeMenu menu) {
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, activity.getResources().getDisplayMetrics());
		menu.addMenuItem("删除", 0xFFE04040, width);
	}
}
