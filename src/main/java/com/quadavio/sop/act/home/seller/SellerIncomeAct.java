/*
 * Shows the seller's wallet totals and links to the withdrawal, settlement, account and bank-card
 * screens. Each onResume resets pendingAction and quietly reloads the bank card and the wallet.
 * Tapping the withdraw or card row opens the next screen at once when a card is cached. Otherwise
 * it sets pendingAction to 3 and reloads the card behind a progress dialog, and it shows the
 * bind-card tip if the reply still has no card. A reload that does find a card only clears
 * pendingAction, so the user must tap again.
 */
package com.quadavio.sop.act.home.seller;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.model.BankCardInfo;
import com.quadavio.sop.model.SellerWalletInfo;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.DialogUtil;
import com.quadavio.sop.util.EditTipsDialog;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.TextUtil;
import com.quadavio.sop.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SellerIncomeAct extends ThemeActivity implements OnClickListener,
		ApiCallback {
	private TextView balanceView;
	private TextView unsettledView;
	private TextView withdrawnView;
	private TextView settledView;
	Activity activity;
	/**
	 * The withdrawable balance from the last wallet reply, passed to the withdrawal screen as the
	 * balance extra.
	 */
	private float canOutAmount;
	/**
	 * Kept across reloads, because a reply that parses to null does not clear an earlier card.
	 */
	BankCardInfo bankCard;
	// 0-无，1-提现，2-银行卡，3-打开提现之前
	private int pendingAction = 0;
	Dialog tipDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.seller_income_main);
		setTopTitle("收入");
		findViewById(R.id.rl_have_withdrawal).setOnClickListener(this);
		findViewById(R.id.rl_the_settlement).setOnClickListener(this);
		findViewById(R.id.rl_the_settlement_finish).setOnClickListener(this);
		findViewById(R.id.rl_payment_details).setOnClickListener(this);
		findViewById(R.id.rl_my_debit_card).setOnClickListener(this);
		findViewById(R.id.rl_can_out_amount).setOnClickListener(this);
		balanceView = (TextView) findViewById(R.id.tv_money);
		unsettledView = (TextView) findViewById(R.id.tv_the_settlement_total);
		withdrawnView = (TextView) findViewById(R.id.tv_have_withdrawal_total);
		settledView = (TextView) findViewById(R.id.tv_settlement_finish_total);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset before the quiet reload so that the card reply from onResume never shows the bind
		// tip.
		pendingAction = 0;
		loadBankCard();
		new AsyncApiClient(this, null).get("/seller/wallet/get", this);
	}

	private void showWallet(SellerWalletInfo wallet) {
		if (wallet != null) {
			canOutAmount = wallet.getCanoutamount();
			String mo = formatAmount(wallet.getCanoutamount());
			balanceView.setText(mo);
			unsettledView.setText(TextUtil.formatDecimal(wallet
					.getUnsettledamount()));
			withdrawnView
					.setText(TextUtil.formatDecimal(wallet.getOutedamount()));
			settledView
					.setText(TextUtil.formatDecimal(wallet.getSettledamount()));
		}
	}

	/**
	 * Inserts a comma after every three digits of the integer part, counting from the right.
	 * Example: if formatDecimal gives "1234567.89", the result is "1,234,567.89". With no dot,
	 * lastIndexOf returns -1, substring throws, and an empty string is returned.
	 */
	private String formatAmount(float value) {
		String amount = TextUtil.formatDecimal(value);
		try {
			String integerStr = amount.substring(0, amount.lastIndexOf("."));
			String decimalStr = amount.substring(amount.lastIndexOf("."),
					amount.length());
			StringBuilder builder = new StringBuilder();
			int i = integerStr.length() - 1;
			char c;
			int count = 0;
			while (i >= 0) {
				count++;
				c = integerStr.charAt(i);
				builder.insert(0, c);
				// The i > 0 check stops a leading comma when the digit count is a multiple of
				// three, so 123456 becomes 123,456.
				if (count % 3 == 0 && i > 0) {
					builder.insert(0, ",");
				}
				i--;
			}
			builder.append(decimalStr);
			return builder.toString();
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left:
			finish();
			break;
		case R.id.rl_can_out_amount:
			pendingAction = 1;
			openNextPage();
			break;
		case R.id.rl_the_settlement:
			startActivity(new Intent(this, SellerTheSettlementAct.class));
			break;
		case R.id.rl_the_settlement_finish:
			startActivity(new Intent(this, SellerTheSettlementFinishAct.class));
			break;
		case R.id.rl_have_withdrawal:
			startActivity(new Intent(this, SellerHaveWithDrawalAct.class));
			break;
		case R.id.rl_payment_details:
			startActivity(new Intent(this, SellerAccountAct.class));
			break;
		case R.id.rl_my_debit_card:
			pendingAction = 2;
			openNextPage();
			break;
		}
	}

	private void loadBankCard() {
		JSONObject params = new JSONObject();
		try {
			params.put("userid", SessionUtil.getUserId(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only the reload a user starts shows a progress dialog; the load from onResume runs
		// without one.
		if (pendingAction == 3) {
			ProgressDialog progressDialog = DialogUtil
					.createProgressDialog(activity);
			progressDialog.setMessage("正在连接服务器...");
			new AsyncApiClient(this, null, progressDialog).postJson("/seller/card/get",
					params.toString(), this);
		} else {
			new AsyncApiClient(this, null).postJson("/seller/card/get",
					params.toString(), this);
		}
	}

	/** 绑定银行卡 */
	void showBindCardTip() {
		if (isFinishing()) {
			return;
		}
		// The dialog is built once and then reused; a dialog that is already showing is dismissed
		// before show is called again.
		if (tipDialog == null) {
			tipDialog = new Dialog(this, R.style.dialog);
			View view = LayoutInflater.from(this).inflate(R.layout.common_tips,
					null);
			((TextView) view.findViewById(R.id.tv_title)).setText("绑定银行卡");
			((TextView) view.findViewById(R.id.tv_content))
					.setText("亲，先绑定银行卡之后再提现");
			((TextView) view.findViewById(R.id.window_ok)).setText("马上绑定");
			OnClickListener clickListener = new IncomeWindowClickListener(this);
			view.findViewById(R.id.window_close).setOnClickListener(
					clickListener);
			view.findViewById(R.id.window_ok).setOnClickListener(clickListener);
			tipDialog.setContentView(view);
		}
		if (tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
		tipDialog.show();
	}

	/** 确认密码 */
	final void showPasswordDialog() {
		EditTipsDialog dialog = EditTipsDialog.showDialog(this, "验证登录密码",
				"请输入登录密码", "验证");
		dialog.setInputListener(new IncomePasswordCallback(this));
		dialog.show();
	}

	private void openNextPage() {
		if (bankCard != null) {
			// pendingAction 1 opens the withdrawal screen with the card and balance; any other
			// value opens the bound-card screen.
			if (pendingAction == 1) {
				Intent i = new Intent(this, SellerWithdrawlAct.class);
				i.putExtra("card", bankCard);
				i.putExtra("balance", canOutAmount);
				startActivity(i);
			} else {
				Intent i = new Intent(this, SellerMyBindBankCardAct.class);
				i.putExtra("card", bankCard);
				startActivity(i);
			}
		} else {
			pendingAction = 3;
			loadBankCard();
		}
	}

	@Override
	public void onSuccess(String methodName, String json, Object data) {
		switch (methodName) {
		case "/seller/wallet/get":
			showWallet(JsonUtil.parseObject(json, SellerWalletInfo.class));
			break;
		case "/seller/card/get":
			BankCardInfo newBankCard = JsonUtil.parseObject(json,
					BankCardInfo.class);
			if (newBankCard != null) {
				bankCard = newBankCard;
			}
			// The bind tip appears only when neither the old nor the new reply holds a card during
			// a user-started reload; every other outcome returns to idle.
			if (bankCard == null && pendingAction == 3) {
				showBindCardTip();
			} else {
				pendingAction = 0;
			}
			break;
		}
	}

	@Override
	public void onError(String methodName, String result, Object data) {
		// Wallet errors are ignored, card errors are toasted, and pendingAction is left unchanged.
		switch (methodName) {
		case "/seller/card/get":
			ToastUtil.showToast(this, result);
			break;
		}
	}
}
