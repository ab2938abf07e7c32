/*
 * Confirms the invoice form. A blank title shows a prompt and keeps the screen open; otherwise the
 * title and type text go back to the caller as extras and the activity finishes.
 */
package com.quadavio.sop.act.home.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

class InvoiceConfirmListener implements View.OnClickListener {
	
	final InvoiceAddAct activity;
	final EditText titleEdit;
	final TextView typeView;
	
	InvoiceConfirmListener(InvoiceAddAct activity, EditText titleEdit, TextView typeView) {
		this.activity = activity;
		this.titleEdit = titleEdit;
		this.typeView = typeView;
	}
	
	@Override
	public void onClick(View v) {
		String title = titleEdit.getText().toString();
		String type = typeView.getText().toString();
		// A title of only whitespace counts as empty, but a non-blank title is returned untrimmed,
		// e.g. " ABC " stays as typed.
		if (title.trim().length() == 0) {
			activity.showToast("请输入发票抬头");
		} else {
			Intent data = new Intent();
			data.putExtra("invoiceTitle", title);
			data.putExtra("invoiceType", type);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}
}
