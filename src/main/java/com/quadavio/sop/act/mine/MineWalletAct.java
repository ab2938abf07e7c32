/*
 * Shows the wallet balances and opens the detail, charge, exchange and transfer screens, each
 * through its own click listener. The balance is fetched through WalletApi with a callback when
 * the screen is created. It is fetched again on an EventTypeWallet of type 2, which the charge
 * screen posts after a successful payment. For the screen's lifetime, a receiver is also
 * registered for the local broadcast named get_wallet_balance.
 */
package com.quadavio.sop.act.mine;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.wallet.WalletApi;
import com.quadavio.sop.item.EventTypeWallet;
import com.quadavio.sop.item.WealthInfo;
import com.quadavio.sop.util.LocalBroadcastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

import de.greenrobot.event.EventBus;

public class MineWalletAct extends ThemeActivity {

	WealthInfo wealth;
	TextView accountBalanceText;
	TextView goldBalanceText;
	TextView greenBalanceText;
	/**
	 * The callback and the receiver are built once per instance and kept in fields, so the same
	 * receiver object that was registered can be unregistered in onDestroy.
	 */
	private WeakCallbackTask.ResultCallback<WealthInfo> wealthCallback = new WalletBalanceCallback(this);
	private BroadcastReceiver balanceReceiver = new WalletBalanceReceiver(this);
	boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_wallet);
		initViews();
		LocalBroadcastUtil.getInstance().registerReceiver(balanceReceiver, "get_wallet_balance");
		EventBus.getDefault().register(this);
		loadWealth();
	}

	public void onEvent(EventTypeWallet item) {
		// Only type 2 triggers a reload; other wallet event types are ignored.
		if (item.getType() == 2) {
			loadWealth();
		}
	}

	private void initViews() {
		setTopTitle("我的钱包");
		setRightButton("明细", new WalletDetailListener(this));
		accountBalanceText = (TextView) findViewById(R.id.tv_account_balance);
		goldBalanceText = (TextView) findViewById(R.id.tv_gold_balance);
		greenBalanceText = (TextView) findViewById(R.id.tv_green_balance);
		findViewById(R.id.layout_account_balance).setOnClickListener(new WalletDetailPageListener(this));
		findViewById(R.id.layout_gold_balance).setOnClickListener(new GoldBeanDetailClick(this));
		findViewById(R.id.layout_green_balance).setOnClickListener(new GreenBeanDetailClick(this));
		findViewById(R.id.layout_charge).setOnClickListener(new WalletChargeClick(this));
		findViewById(R.id.layout_exchange).setOnClickListener(new ExchangeBeanClick(this));
		findViewById(R.id.layout_transfer).setOnClickListener(new TransferBeanClick(this));
	}

	protected void onDestroy() {
		super.onDestroy();
		// destroyed is set before the unregister calls that undo the two registrations made in
		// onCreate.
		destroyed = true;
		LocalBroadcastUtil.getInstance().unregisterReceiver(balanceReceiver);
		EventBus.getDefault().unregister(this);
	}

	final void loadWealth() {
		WalletApi.getWealthInfo().setCallback(wealthCallback).start();
	}

}
