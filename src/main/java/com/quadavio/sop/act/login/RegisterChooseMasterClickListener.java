/*
 * Checks the invite code when the dialog's OK button is clicked: an empty field only shows a
 * prompt, and any other text goes to the owner's checkInviteCode. Clicks on other views do
 * nothing.
 */
package com.quadavio.sop.act.login;

import android.view.View;
import android.widget.EditText;

import com.quadavio.sop.R;

/** 
 * 邀请码对话框被点击时的监听器 
 */
class RegisterChooseMasterClickListener implements View.OnClickListener {

	final RegisterChooseMaster master;

	final EditText text;

	RegisterChooseMasterClickListener(RegisterChooseMaster registerChooseMaster, EditText editText) {
		this.master = registerChooseMaster;
		this.text = editText;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btnOk:
			String code = text.getText().toString();		   	
			// The text is not trimmed, so a code made only of spaces is still passed on.
			if (code.equals("")){
				master.showToast("请先填写邀请码");
			} else {
				master.checkInviteCode(code);
			}
			break;
		default:
			break;
		} 
	}

}
