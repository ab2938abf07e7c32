/*
 * Closes the photo dialog and passes the tapped position straight to ImagePicker.startPick. The
 * order of the dialog's rows therefore decides which ImagePicker action each row starts.
 */
package com.quadavio.sop.act.mine;

import android.view.View;
import android.widget.AdapterView;

import com.quadavio.sop.util.ImagePicker;

class UserInfoItemClick implements AdapterView.OnItemClickListener {
	final UserInfoMain main;

	UserInfoItemClick(UserInfoMain main) {
		this.main = main;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		main.photoDialog.dismiss();
		ImagePicker.startPick(main, position);
	}
}
