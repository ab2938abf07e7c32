/*
 * Handles the swipe menu of ApplyAddListAct. It records the tapped row's positions on the activity
 * and deletes that row's application.
 */
package com.quadavio.sop.act.im;

import com.quadavio.sop.widget.expandablelistview.SwipeMenuExpandableListView;

/** The delete button of a swiped application deletes it. */
class MenuItemClickListener implements SwipeMenuExpandableListView.OnMenuItemClickListener {
	final ApplyAddListAct activity;

	MenuItemClickListener(ApplyAddListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int groupPosition, int childPosition, int index) {
		activity.selectedGroup = groupPosition;
		activity.selectedChild = childPosition;
		// index is ignored, so any tapped menu item deletes the row's application by its id, after
		// the positions are stored.
		activity.deleteApply(activity.adapter.getApplyItem(groupPosition, childPosition).getApplyid());
	}
}
