/*
 * Uses an ACTION_PICK intent limited to image types. The chosen image comes back to
 * StatusIdentifyAct's onActivityResult under request code 200, which that activity has to match.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;

/**
 * Opens the phone's gallery for the ID photo (request 200), then closes the popup.
 */
class StatusIdentifyGalleryClick implements View.OnClickListener {
	final StatusIdentifyAct activity;

	StatusIdentifyGalleryClick(StatusIdentifyAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 200);
		activity.popupWindow.dismiss();
	}
}
