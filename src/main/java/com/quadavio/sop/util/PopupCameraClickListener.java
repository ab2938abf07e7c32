/*
 * Click handler for the second popup button: it first dismisses the shared popup window, then
 * reports its stored action number.
 */
package com.quadavio.sop.util;

import android.view.View;

class PopupCameraClickListener implements View.OnClickListener {
    final PhotoPickPopup popup;
    final int index;
    PopupCameraClickListener(PhotoPickPopup popup, int index) { this.popup = popup; this.index = index; }
    @Override
    public void onClick(View v) { popup.popupWindow.dismiss(); popup.onItemSelected(index); }
}
