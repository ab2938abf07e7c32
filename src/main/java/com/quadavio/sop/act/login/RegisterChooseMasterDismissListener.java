/*
 * Hides the soft keyboard tied to the invite-code field whenever the dialog is dismissed, whether
 * by a button, the back key or any other way.
 */
package com.quadavio.sop.act.login;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadavio.sop.util.KeyboardUtil;

/** 
 * 对话框消失时的监听器 
 */
class RegisterChooseMasterDismissListener implements DialogInterface.OnDismissListener {

	final RegisterChooseMaster master;

	final EditText text;

	RegisterChooseMasterDismissListener(RegisterChooseMaster registerChooseMaster, EditText editText) {
		this.master = registerChooseMaster;
		this.text = editText;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		KeyboardUtil.hideKeyboard(text);
	}
}
