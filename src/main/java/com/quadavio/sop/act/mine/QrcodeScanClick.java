/*
 * Opens CaptureActivity directly on click, the same screen that menu position 1 in
 * QrcodeMenuItemClick opens, without going through the menu dialog.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.barcoe.CaptureActivity;

class QrcodeScanClick implements View.OnClickListener {
	final MyQrcodeActivity activity;

	QrcodeScanClick(MyQrcodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, CaptureActivity.class);
		activity.startActivity(intent);
	}
}
