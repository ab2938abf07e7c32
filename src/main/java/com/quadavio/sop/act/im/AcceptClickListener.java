/*
 * One listener per application row. A tap records the row's group and child positions on the
 * ApplyAddListAct that owns the adapter, then asks that activity to accept the application by its
 * id.
 */
package com.quadavio.sop.act.im;

import android.view.View;

import com.quadavio.sop.item.im.ApplyGotItem;

/** Accepts the application of its row. */
class AcceptClickListener implements View.OnClickListener {
	final ApplyAddListAct.ApplyGroupAdapter adapter;
	final int groupPosition;
	final int childPosition;
	final ApplyGotItem item;

	AcceptClickListener(ApplyAddListAct.ApplyGroupAdapter adapter, int groupPosition, int childPosition, ApplyGotItem item) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// adapter.context must be the ApplyAddListAct itself, or this cast throws
		// ClassCastException.
		ApplyAddListAct activity = (ApplyAddListAct) adapter.context;
		// Both positions are stored before handleApply is called, so they are already in place
		// while it runs.
		activity.selectedGroup = groupPosition;
		activity.selectedChild = childPosition;
		activity.handleApply(item.getApplyid());
	}
}
