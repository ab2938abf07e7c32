/*
 * Shows the owning RegisterAct's clear button only while its password field holds text. Only
 * afterTextChanged acts; the other two callbacks are empty.
 */
package com.quadavio.sop.act.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** 
 * 注册界面输入框的变化监听器,控制清空按钮是否显示 
 */
class RegisterPasswordTextWatcher implements TextWatcher {

	final RegisterAct owner;

	RegisterPasswordTextWatcher(RegisterAct registerAct) {
		this.owner = registerAct;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {						
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE rather than GONE keeps the clear button's space, so the layout does not shift
		// as text appears or disappears.
		if ( owner.passwordInput.getText().length() == 0) {
			// The check reads the owner's passwordInput, not the Editable passed in, so this
			// watcher only works on that field.
			owner.clearButton.setVisibility(View.INVISIBLE);
		} else {
			owner.clearButton.setVisibility(View.VISIBLE);
		}
	}
}
