/*
 * Click handler for the cancel button; it only dismisses the popup, so no listener callback runs.
 */
package com.quadavio.sop.util;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener {
    final PhotoPickPopup popup;
    PopupCancelClickListener(PhotoPickPopup popup) { this.popup = popup; }
    @Override
    public void onClick(View v) { popup.popupWindow.dismiss(); }
}
