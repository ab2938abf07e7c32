/*
 * Takes a recharge amount and a payment choice, asks the server for a payment order, and hands
 * that order to PayHelper. Tapping either payment button validates the amount. recharge then posts
 * the amount as JSON while a progress dialog is shown, which onSuccess or onError dismisses. A
 * successful payment posts EventTypeWallet(2), which the wallet screen answers by reloading its
 * balance, and closes this screen.
 */
package com.quadavio.sop.act.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.EventTypeWallet;
import com.quadavio.sop.model.Recharge;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.PayHelper;
import com.quadavio.sop.util.DialogUtil;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class MineWalletChargeAct extends ThemeActivity implements View.OnClickListener, ResultListener, ApiCallback,
		PayHelper.PayResultListener {

	EditText valueInput;

	ProgressDialog progressDialog;

	/**
	 * payType is 0 until a button is tapped, then weixinType (1) or alipayType (2); the chosen
	 * value is sent as paytype.
	 */
	int payType = 0;
	final int weixinType = 1;
	final int alipayType = 2;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_wallet_charge);
		setTopTitle("充值");
		valueInput = (EditText) findViewById(R.id.input_value);
		findViewById(R.id.pay_weixin).setOnClickListener(this);
		findViewById(R.id.pay_alipay).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Runs for both payment buttons. The amount is checked before the button is looked at, so
		// an empty field never reaches recharge.
		String value = valueInput.getText().toString();
		if (value.length() == 0) {
			showToast("请输入充值金额");
			return;
		}
		// Text that is no number, such as a lone ".", gets the same prompt.
		float fee;
		try {
			// Input such as "12.5" parses to 12.5f and is sent as the amount unchanged.
			fee = Float.parseFloat(value);
		} catch (NumberFormatException e) {
			showToast("请输入充值金额");
			return;
		}
		switch (v.getId()) {
		case R.id.pay_weixin:
			payType = weixinType;
			recharge(payType, fee);
			break;
		case R.id.pay_alipay:
			payType = alipayType;
			recharge(payType, fee);
			break;
		}
	}

	public void recharge(int pay_type, float fee) {
		progressDialog = DialogUtil.createProgressDialog(this);
		// The dialog cannot be cancelled, so it stays up until onSuccess or onError dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();

		JSONObject params = new JSONObject();
		params.put("paytype", pay_type);
		params.put("amount", fee);
		new AsyncApiClient(this, null).postJson("/user/wallet/recharge", params.toJSONString(), this);
	}
	
	@Override
	public void onSuccess(String tag, String response,Object asset) {
		progressDialog.dismiss();
		if (tag.equals("/user/wallet/recharge")) {
			Recharge recharge = JsonUtil.parseObject(response, Recharge.class);
			// A null parse result ends the flow after the dialog has closed, with nothing shown.
			// Otherwise PayHelper gets the order's pay type, order number, fee and WeChat
			// parameters, with the label 充值.
			if (recharge != null) {
				new PayHelper(1, this, this)
						.pay(recharge.getPaytype(), recharge.getOrderpayno(), recharge.getPayfee(), "充值",
								recharge.getWeixinjsonparameters());
			}
		}
	}
	
	@Override
	public void onError(String tag, String response,Object asset) {
		progressDialog.dismiss();
	}
	
	@Override
	public void onPayResult(boolean success) {
		// On failure nothing is shown and the screen stays open.
		if (success) {
			showToast("充值成功");
			// Type 2 is the value for which MineWalletAct.onEvent reloads the balance.
			EventBus.getDefault().post(new EventTypeWallet(2));
			finish();
		}
	}

	@Override
	public void onResponse(String tag, String responseString) {

		BaseItem respond = JsonUtil.parseObject(responseString, BaseItem.class);
		if (respond.getIssuccess() != 1) {
			ToastUtil.showToast(this, respond.getErr().getMsg());
		} else {
			// Only replies tagged user/excharge are handled here, with the same outcome as a
			// successful payment.
			if (tag.equals("user/excharge")) {
				ToastUtil.showToast(this, "充值成功");
				EventBus.getDefault().post(new EventTypeWallet(2));
				finish();
			}
		}
	}
	
}
