/*
 * Holds the chosen type index, friend and amount while three click helpers and the wheel dialog
 * callback drive the screen. Submitting checks the friend and the amount, then asks PayHelper for
 * the pay password, passing a TransferPwdListener that carries the current type index and friend
 * id. doTransfer then sends the transfer, and TransferResultCallback receives the reply.
 */
package com.quadavio.sop.act.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.dialog.LoadingDialog;
import com.quadavio.sop.dialog.StringWheelDialog;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.util.PayHelper;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.wallet.WalletApi;

import java.util.ArrayList;

/**
 * Transfers gold (type index 0, pay type 4) or green beans (index 1, pay type 5) to a friend
 * picked from the friend list, after the pay password.
 */
public class TransferBeanActivity extends ThemeActivity {
	StringWheelDialog selectDialog;
	UserItem selectedUser;
	LoadingDialog loadingDialog;
	boolean destroyed;
	/**
	 * Position in types: 0 for the first entry, 1 for the second. onCreate sets it to 0 through
	 * handleItemSelected.
	 */
	int typeIndex;
	/**
	 * Parsed at submit time and read back in doTransfer, so the value sent is the one from the
	 * last submit, not what the field holds now.
	 */
	long amount;
	ArrayList<String> types = new ArrayList<>();
	TextView typeView;
	TextView friendView;
	EditText amountInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_bean);
		setTopTitle("转让");
		loadingDialog = new LoadingDialog(this);
		typeView = (TextView) findViewById(R.id.tv_type);
		friendView = (TextView) findViewById(R.id.tv_friend);
		amountInput = (EditText) findViewById(R.id.et_amount);
		types.add("金豆");
		types.add("绿豆");
		selectDialog = new StringWheelDialog(this);
		selectDialog.setItems(types);
		selectDialog.setOnWheelSelectListener(new TransferBeanSelectCallback(this));
		findViewById(R.id.layout_type).setOnClickListener(new TransferBeanDialogClick(this));
		findViewById(R.id.layout_friend).setOnClickListener(new TransferFriendPickClick(this));
		findViewById(R.id.btn_submit).setOnClickListener(new TransferBeanSubmitClick(this));
		// Selects the first type so typeIndex and the label agree before any wheel choice is made.
		handleItemSelected(this, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
	}

	/**
	 * Keeps typeIndex and the shown label in step. index must be a valid position in types, 0 or
	 * 1.
	 */
	static void handleItemSelected(TransferBeanActivity activity, int index) {
		activity.typeIndex = index;
		activity.typeView.setText(activity.types.get(index));
	}

	final void submitTransfer() {
		if (selectedUser == null) {
			ToastUtil.showToast("请先选择好友");
			return;
		}
		try {
			// Blank text, decimals or values beyond the long range throw NumberFormatException and
			// end in the prompt toast.
			amount = Long.parseLong(amountInput.getText().toString().trim());
		} catch (NumberFormatException e) {
			ToastUtil.showToast("请输入转让数量");
			return;
		}
		// The type index and friend id are fixed into the listener now, so changing them while the
		// password prompt is open does not alter this transfer.
		PayHelper.request(this, new TransferPwdListener(this, typeIndex, selectedUser.getUserid()));
	}

	/**
	 * A null password means the password check failed; nothing is sent then.
	 */
	static void doTransfer(TransferBeanActivity activity, int index, long id, String pwd) {
		if (pwd == null) {
			return;
		}
		activity.loadingDialog.show();
		// Any index other than 0 maps to pay type 5. The loading dialog is shown before the
		// request starts.
		WalletApi.transfer(index == 0 ? 4 : 5, activity.amount, id, pwd)
				.setCallback(new TransferResultCallback(activity)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with an OK result and data is used. A missing user_item keeps the
		// previous friend.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			UserItem user = (UserItem) data.getSerializableExtra("user_item");
			if (user != null) {
				selectedUser = user;
				friendView.setText(user.getNickname());
			}
		}
	}
}
