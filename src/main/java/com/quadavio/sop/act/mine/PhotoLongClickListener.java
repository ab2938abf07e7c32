/*
 * A long press opens the fragment's menu dialog unless it is already showing. Returning true
 * consumes the long press, so no click is also delivered.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

class PhotoLongClickListener implements View.OnLongClickListener {
	final PhotoImagePagerAct.PhotoPageFragment holder;

	PhotoLongClickListener(PhotoImagePagerAct.PhotoPageFragment holder) {
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		if(!holder.menuDialog.isShowing()){
			holder.menuDialog.show();
		}
		return true;
	}
}
