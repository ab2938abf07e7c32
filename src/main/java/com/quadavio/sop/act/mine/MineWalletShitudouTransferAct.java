/*
 * Transfers beans to one friend. The int "type" extra picks the bean kind and fixes payType (1
 * gives 4, 2 gives 5), along with the title and icon. The friend comes back from
 * SingleSelectFriendActivity through onActivityResult and is stored as toUserId. submitTransfer
 * then checks that a friend is set and that the amount is an integer, and passes paytype, amount
 * and touserids to PayHelper.request. A successful "user/wallet/bean/transfer" reply posts a
 * wallet event and closes the screen.
 */
package com.quadavio.sop.act.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.EventTypeWallet;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.act.home.help.SingleSelectFriendActivity;
import com.quadavio.sop.util.PayHelper;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 转让豆
 */
public class MineWalletShitudouTransferAct extends ThemeActivity implements View.OnClickListener, ResultListener {

	// 支付类型 4金豆, 5绿豆
	int payType;
	/**
	 * 0 means no friend has been chosen yet, and submitTransfer refuses to send while it is 0.
	 */
	long toUserId;

	EditText amountInput;
	TextView userText;

	/**
	 * onActivityResult matches the literal 101, so this value and that case must change together.
	 */
	final int requestCode = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_wallet_shitudou_transfer);
		int type = getIntent().getIntExtra("type", 0);
		// A zero or missing extra leaves the views unbound and no listeners set, so nothing on the
		// screen responds.
		if (type == 0)
			return;

		userText = (TextView) findViewById(R.id.tvSharedUserName);
		amountInput = (EditText) findViewById(R.id.inputCountDou);

		findViewById(R.id.shitudou_transfer_pick).setOnClickListener(this);
		findViewById(R.id.btnTransfer).setOnClickListener(this);

		switch (type) {
		case 1:
			setTopTitle(new Object[]{"转让金豆"});
			amountInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_buy_jindou, 0, 0, 0);
			payType = 4;
			break;
		case 2:
			setTopTitle(new Object[]{"转让绿豆"});
			amountInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_buy_lvdou, 0, 0, 0);
			payType = 5;
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTransfer:
			submitTransfer();
			break;
		case R.id.shitudou_transfer_pick:
			startActivityForResult(new Intent(this, SingleSelectFriendActivity.class), requestCode);
			break;
		}
	}

	void submitTransfer() {
		if (toUserId == 0) {
			showToast("请先选择好友");
			return;
		}
		String input = amountInput.getText().toString();
		int amount = 0;
		try {
			// Empty text, non-digits or input outside int range throw and end with a toast;
			// negative numbers still parse.
			amount = Integer.valueOf(input);
		} catch (Exception e) {
			showToast("只能输入整数");
			return;
		}

		RequestParams params = new RequestParams();
		params.put("paytype", payType);
		params.put("amount", amount);
		params.put("touserids", toUserId);
		PayHelper.request(this, new ShitudouTransferPwdListener(this, params));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:
			// Only RESULT_OK is handled, so a cancelled pick keeps the earlier friend.
			switch (resultCode) {
			case Activity.RESULT_OK:
				UserItem user = (UserItem) data.getSerializableExtra("user_item");
				if (user != null) {
					toUserId = user.getUserid();
					userText.setText("选择了好友:" + user.getNickname());
				} else {
					userText.setText("选择好友");
					toUserId = -1;
				}
				break;
			}
			break;
		}
	}

	@Override
	public void onResponse(String url, String response) {
		BaseItem baseItem = JsonUtil.parseObject(response, BaseItem.class);
		// A failure shows the server message and keeps the screen open for another try.
		if (baseItem.getIssuccess() != 1)
			ToastUtil.showToast(this, baseItem.getErr().getMsg());
		else {
			if (url.equals("user/wallet/bean/transfer")) {
				showToast("转让成功");
				EventBus.getDefault().post(new EventTypeWallet(1));
				finish();
			}
		}
	}

}
