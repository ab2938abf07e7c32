/*
 * Click handler for DiscussionInputAct that calls its updateGroupName directly, with no checks of
 * its own.
 */
package com.quadavio.sop.act.im;

import android.view.View;

/** "完成": sends the new discussion name. */
class SaveClickListener implements View.OnClickListener {
	final DiscussionInputAct activity;

	SaveClickListener(DiscussionInputAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateGroupName();
	}
}
