/*
 * Holds the MyQrcodeActivity so a click can call its loadQrcode. The clicked view itself is
 * ignored.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

/**
 * Retry of the empty view: calls loadQrcode to fetch the QR image again.
 */
class QrcodeRetryClick implements View.OnClickListener {
	final MyQrcodeActivity activity;

	QrcodeRetryClick(MyQrcodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadQrcode();
	}
}
