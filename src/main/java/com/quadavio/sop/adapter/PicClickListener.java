/*
 * Forwards any tap on a pager page to the owning adapter's page-click listener, read at click
 * time.
 */
package com.quadavio.sop.adapter;

import android.view.View;

class PicClickListener implements View.OnClickListener {

	final StatusPicPagerAdapter owner;

	PicClickListener(StatusPicPagerAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		owner.listener.onPageClick();
	};

}
