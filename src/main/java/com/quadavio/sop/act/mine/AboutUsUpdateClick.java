/*
 * Routes a tap to AboutUsAct.checkUpdate, passing the activity this listener was built with; it
 * has no other state.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * Click listener for the about-us screen that starts AboutUsAct's manual update check.
 */
class AboutUsUpdateClick implements View.OnClickListener {
	final AboutUsAct activity;

	AboutUsUpdateClick(AboutUsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AboutUsAct.checkUpdate(activity);
	}
}
