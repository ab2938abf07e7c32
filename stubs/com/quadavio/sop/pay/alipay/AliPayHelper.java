/*
 * Stand-in for the app's Alipay glue and the Alipay SDK behind it (not served by any registry; a
 * billing service, not rebuilt). The payment goes to com.quadavio.stub.pay.PayStandIn, which
 * answers unpaid unless a test sets it; the answer reaches the app the way the paying screen
 * waits for it: the local broadcast "ali_pay_callback" with the "pay_result" extra.
 */
package com.quadavio.sop.pay.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.quadavio.sop.model.ExternalPayResult;
import com.quadavio.sop.util.LocalBroadcastUtil;
import com.quadavio.stub.pay.PayStandIn;

public class AliPayHelper {

	public void pay(Activity activity, String subject, String body, String price, final long orderNo) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				int code = PayStandIn.pay(String.valueOf(orderNo));
				Intent intent = new Intent("ali_pay_callback");
				intent.putExtra("pay_result", new ExternalPayResult(code, code == 0 ? "支付成功" : "支付未完成"));
				LocalBroadcastUtil.getInstance().sendBroadcast(intent);
			}
		});
	}
}
