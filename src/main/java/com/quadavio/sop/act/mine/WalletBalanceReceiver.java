/*
 * Calls loadWealth on the wallet screen whenever a "get_wallet_balance" broadcast arrives, as
 * TransferResultCallback sends after a successful transfer. Any other action is ignored.
 */
package com.quadavio.sop.act.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WalletBalanceReceiver extends BroadcastReceiver {
	final MineWalletAct activity;

	WalletBalanceReceiver(MineWalletAct activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (intent.getAction()) {
		case "get_wallet_balance":
			activity.loadWealth();
			break;
		}
	}
}
