/*
 * Opens PhotoImagePagerAct on the owner's photos, starting at the clicked photo's index.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class SuperCardPhotoListener implements View.OnClickListener {

	final MineSuperCardAct owner;

	final int index;

	SuperCardPhotoListener(MineSuperCardAct owner, int index) {
		super();
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, PhotoImagePagerAct.class);
		intent.putExtra("index", index);
		// For this raw cast to succeed, owner.photos must be an ArrayList at runtime, and its
		// items must be Parcelable.
		intent.putParcelableArrayListExtra("photo",
				(ArrayList) owner.photos);
		owner.context.startActivity(intent);
	}

}
