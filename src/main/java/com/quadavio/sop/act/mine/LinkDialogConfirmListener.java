/*
 * Confirm handler for a MineLinkAct dialog: it dismisses the dialog, then has the activity delete
 * the links that are currently selected.
 */
package com.quadavio.sop.act.mine;

import android.app.Dialog;
import android.view.View;

class LinkDialogConfirmListener implements View.OnClickListener {

	final MineLinkAct link;
	final Dialog dialog;

	LinkDialogConfirmListener(MineLinkAct mineLinkAct, Dialog dialog) {
		super();
		this.link = mineLinkAct;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
        link.deleteSelectedLinks();

	}
}
