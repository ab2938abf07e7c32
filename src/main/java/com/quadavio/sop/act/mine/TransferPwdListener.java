/*
 * Holds the index and id fixed when the password dialog was set up. Once a password is entered, it
 * passes all three to the static TransferBeanActivity.doTransfer.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.util.PasswordDialog;

class TransferPwdListener implements PasswordDialog.OnPasswordListener {
	final TransferBeanActivity activity;
	final long id;
	final int index;

	TransferPwdListener(TransferBeanActivity activity, int index, long id) {
		this.activity = activity;
		this.index = index;
		this.id = id;
	}

	@Override
	public void onPasswordEntered(String pwd) {
		TransferBeanActivity.doTransfer(activity, index, id, pwd);
	}
}
