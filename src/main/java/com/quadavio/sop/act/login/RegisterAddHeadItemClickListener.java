/*
 * Turns a tap in the owner's picture-source list into a pick: the dialog is closed first, then
 * ImagePicker starts with the tapped row position as the choice.
 */
package com.quadavio.sop.act.login;

import android.view.View;
import android.widget.AdapterView;

import com.quadavio.sop.util.ImagePicker;

/** 
 * 这个是选择图片对话框中某个项目被选择的监听器
 */
class RegisterAddHeadItemClickListener implements AdapterView.OnItemClickListener {

	final RegisterAddHeadAct owner;

	RegisterAddHeadItemClickListener(RegisterAddHeadAct addHeadAct) {
		owner = addHeadAct;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		owner.pickDialog.dismiss();
		ImagePicker.startPick(owner, pos);
	}
}
