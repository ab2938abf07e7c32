/*
 * Opens the full-screen photo pager when a preview grid cell is tapped, passing the tapped
 * position as "index" and the owning adapter's whole photo list as "photo", then plays a zoom-in
 * enter animation with no exit animation.
 */
package com.quadavio.sop.adapter;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.R;
import com.quadavio.sop.act.mine.PhotoImagePagerAct;
import com.quadavio.sop.item.Photo;

import java.util.ArrayList;

class PhotoItemClickListener implements View.OnClickListener {

	final PhotoPreviewGridAdapter owner;
	final int position;

	PhotoItemClickListener(PhotoPreviewGridAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(owner.activity, PhotoImagePagerAct.class);
		intent.putExtra("index", position);
		intent.putParcelableArrayListExtra("photo",
				(ArrayList<Photo>) owner.photos);
		owner.activity.startActivity(intent);
		owner.activity
				.overridePendingTransition(R.anim.ani_zoom_in, 0);
	}

}
