/*
 * Shows the QR code screen's menuDialog, the same dialog that QrcodeMenuItemClick dismisses.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

class QrcodeDialogShowClick implements View.OnClickListener {
	final MyQrcodeActivity activity;

	QrcodeDialogShowClick(MyQrcodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.menuDialog.show();
	}
}
