package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * Click listener for the about-us screen that hands the click to AboutUsAct's static handler.
 */
class AboutUsOnClick implements View.OnClickListener {
	final AboutUsAct activity;

	AboutUsOnClick(AboutUsAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AboutUsAct.handleAboutUsClick(activity);
	}
}
