/*
 * Routes local payment-result broadcasts to WalletChargeActivity. Both the wx_pay_callback and
 * ali_pay_callback actions pass their intent to handlePayResult; any other action is ignored.
 */
package com.quadavio.sop.act.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 充值页面的广播接收器
 *
 */
class ChargeResultReceiver extends BroadcastReceiver {
    final WalletChargeActivity activity;

    ChargeResultReceiver(WalletChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "wx_pay_callback":
                activity.handlePayResult(intent);
                break;
            case "ali_pay_callback":
                activity.handlePayResult(intent);
                break;
        }
    }
}
