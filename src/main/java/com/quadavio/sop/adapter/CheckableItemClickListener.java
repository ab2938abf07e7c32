/*
 * Handles a tap on a photo grid cell. In select mode it flips that photo's check flag, reports the
 * whole flag list to the adapter's listener and redraws; otherwise it opens the full-screen photo
 * pager at the tapped index.
 */
package com.quadavio.sop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quadavio.sop.R;
import com.quadavio.sop.act.mine.PhotoImagePagerAct;
import com.quadavio.sop.item.Photo;

import java.util.ArrayList;

class CheckableItemClickListener implements View.OnClickListener {

	final CheckableGridAdapter owner;
	final int position;

	CheckableItemClickListener(CheckableGridAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		if (owner.mode == owner.selectMode) {
			if (owner.checks.get(position)) {
				owner.checks.set(position, false);
			} else {
				owner.checks.set(position, true);
			}
			owner.listener.onCheckChanged(owner.checks);
			owner.notifyDataSetChanged();
		} else {
			Intent intent = new Intent(owner.context, PhotoImagePagerAct.class);
			intent.putExtra("index", position);

			// The cast needs the adapter's list to be an ArrayList at run time, and the context
			// must be an Activity for the transition call below.
			intent.putParcelableArrayListExtra("photo",
					(ArrayList<Photo>) owner.photos);
			owner.context.startActivity(intent);
			((Activity) owner.context).overridePendingTransition(
					R.anim.ani_zoom_in, 0);
		}
	}

}
