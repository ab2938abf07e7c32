/*
 * Opens the photo pager with the owner fragment's whole album and the index of the tapped
 * thumbnail, which SuperCardFragment sets to that photo's position in its list.
 */
package com.quadavio.sop.act.login;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.quadavio.sop.act.mine.PhotoImagePagerAct;

import java.util.ArrayList;

/** 
 * 点击浏览图片的监听器 
 */
class PhotoClickListener implements View.OnClickListener {

	final SuperCardFragment owner;

	final int index;


	PhotoClickListener(SuperCardFragment superCardFragment, int index) {
		this.owner = superCardFragment;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, PhotoImagePagerAct.class);
		intent.putExtra("index", index);
		// This cast holds only if owner.photos is an actual ArrayList at click time.
		intent.putParcelableArrayListExtra("photo", (ArrayList<? extends Parcelable>) owner.photos);
		owner.activity.startActivity(intent);
	}
}
