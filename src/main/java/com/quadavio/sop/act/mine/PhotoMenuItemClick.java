/*
 * Any item in the photo menu dismisses the dialog and saves the fragment's imageUrl. The position
 * is ignored, so every entry does the same thing.
 */
package com.quadavio.sop.act.mine;

import android.view.View;
import android.widget.AdapterView;

class PhotoMenuItemClick implements AdapterView.OnItemClickListener {
	final PhotoImagePagerAct.PhotoPageFragment holder;

	PhotoMenuItemClick(PhotoImagePagerAct.PhotoPageFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		holder.menuDialog.dismiss();
		holder.saveImage(holder.imageUrl);
	}
}
