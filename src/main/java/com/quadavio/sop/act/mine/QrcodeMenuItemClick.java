/*
 * Handles the QR code menu. The dialog is always dismissed first; then position 0 calls
 * saveQrcode, position 1 opens CaptureActivity, and any other position does nothing more.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadavio.sop.barcoe.CaptureActivity;

class QrcodeMenuItemClick implements AdapterView.OnItemClickListener {
	final MyQrcodeActivity activity;

	QrcodeMenuItemClick(MyQrcodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.menuDialog.dismiss();
		switch (position) {
		case 0:
			activity.saveQrcode();
			break;
		case 1:
			Intent intent = new Intent(activity, CaptureActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
