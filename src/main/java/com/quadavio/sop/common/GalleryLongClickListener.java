/*
 * Opens the owning GalleryActivity's dialog on long press; returning true consumes the event so no
 * click follows.
 */
package com.quadavio.sop.common;

import android.view.View;

class GalleryLongClickListener implements View.OnLongClickListener{
    GalleryLongClickListener(final GalleryActivity owner) {
        this.owner = owner;
    }

    final GalleryActivity owner;
    @Override
    public boolean onLongClick(View v) {
        owner.dialog.show();
        return true;
    }
}
