/*
 * Builds the swipe menu of every application row in ApplyAddListAct with a single item.
 */
package com.quadavio.sop.act.im;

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
		// The width is 80 dp, turned into pixels by the activity. MenuItemClickListener ignores
		// the item index, so this lone item is what deletes.
		menu.addMenuItem("删除", 0xFFE04040, activity.dpToPx(80));
	}
}
