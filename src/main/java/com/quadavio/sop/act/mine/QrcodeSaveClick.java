package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * Calls loadQrcode to fetch the QR image again; saving is done from the menu's first entry.
 */
class QrcodeSaveClick implements View.OnClickListener {
	final MyQrcodeActivity activity;

	QrcodeSaveClick(MyQrcodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadQrcode();
	}
}
