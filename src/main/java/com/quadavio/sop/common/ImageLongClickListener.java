/*
 * On long press of the WebImageAct web view, asks the owner to offer saving the image under the
 * touch; returning false leaves the event to other handlers.
 */
package com.quadavio.sop.common;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener {
    ImageLongClickListener(final WebImageAct owner) {
        this.owner = owner;
    }


    final WebImageAct owner;

    @Override
    public boolean onLongClick(View v) {
        owner.showSaveImageDialog(owner.webView);
        return false;
    }
}
