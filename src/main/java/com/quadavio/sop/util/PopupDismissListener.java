/*
 * Click handler for the popup's root view; it closes the popup without reporting any choice.
 */
package com.quadavio.sop.util;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
    final PhotoPickPopup popup;
    PopupDismissListener(PhotoPickPopup popup) { this.popup = popup; }
    @Override
    public void onClick(View v) { popup.popupWindow.dismiss(); }
}
