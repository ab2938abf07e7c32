/*
 * Pays an order through the WeChat or Alipay SDK, whose result comes back as a local broadcast, or
 * from the wallet balance after the pay password is checked with the server. On the balance path,
 * pay hands request a BalancePayPwdListener, which takes the password to payWithBalance, and
 * BalancePayCallback reports the server's answer. Both paths report to the listener's onPayResult,
 * with true only on success.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.model.ExternalPayResult;
import com.quadavio.sop.pay.alipay.AliPayHelper;
import com.quadavio.sop.wxapi.WeixinPayHelper;

/**
 * Wallet requests: the pay-password check before one, and paying an order (WeChat 1, Alipay 2,
 * else the wallet balance after the pay password).
 */
public class PayHelper {

    public interface PayResultListener {
        void onPayResult(boolean success);
    }

    final int type;
    final Activity activity;
    final PayResultListener listener;

    public PayHelper(int type, Activity activity, PayResultListener listener) {
        this.type = type;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Asks the server whether a pay password is set: then the user types it and the callback
     * gets its md5; without one it gets "", and on an error null.
     */
    public static void request(Context context, PasswordDialog.OnPasswordListener callback) {
        new AsyncApiClient(context, null).postJson("user/wallet/pwd/check", "{}",
                new WalletPwdCheckListener(callback, context));
    }

    public static void execute(Context context, PasswordDialog.OnPasswordListener callback) {
        request(context, callback);
    }

    /**
     * Pays the order; the listener hears whether the payment went through.
     */
    public void pay(int paytype, long orderpayno, double payfee, String subject, String weixinjsonparameters) {
        // Only 1 and 2 leave the app; every other paytype, 0 included, pays from the balance.
        if (paytype == 1 || paytype == 2) {
            // The receiver is registered before the SDK starts, so it is in place when the result
            // broadcast comes; one receiver listens to both actions.
            LocalBroadcastUtil.getInstance().registerReceiver(new PayReceiver(), "wx_pay_callback", "ali_pay_callback");
            if (paytype == 1) {
                new WeixinPayHelper().startPay(activity, weixinjsonparameters);
            } else {
                // The amount goes as text: 12.5 becomes "12.5" and 10 becomes "10.0"; the subject
                // is passed twice.
                new AliPayHelper().pay(activity, subject, subject, String.valueOf(payfee), orderpayno);
            }
        } else {
            request(activity, new BalancePayPwdListener(this, paytype, orderpayno));
        }
    }

    /** The balance payment once the pay password is known (null: the check failed). */
    static void payWithBalance(PayHelper owner, int paytype, long orderpayno, String pwd) {
        // A null password ends in failure and nothing is sent.
        if (pwd == null) {
            owner.listener.onPayResult(false);
            return;
        }
        JSONObject json = new JSONObject();
        json.put("paytype", paytype);
        json.put("orderpayno", orderpayno);
        json.put("paypwd", pwd);
        // The body carries paytype, orderpayno and the password as given, for example paytype 3
        // and orderpayno 1001.
        new AsyncApiClient(owner.activity, null).postJson("user/wallet/pay", json.toJSONString(), new BalancePayCallback(owner));
    }

    static final class BalancePayCallback implements ApiCallback {
        final PayHelper owner;

        BalancePayCallback(PayHelper owner) {
            this.owner = owner;
        }

        @Override
        public void onSuccess(String urlFlag, String response, Object tag) {
            owner.listener.onPayResult(true);
        }

        @Override
        public void onError(String urlFlag, String response, Object tag) {
            // Only this exact error text offers recharging; the listener hears false either way,
            // right after the prompt is shown.
            if ("余额不足".equals(response)) {
                TipsDialog.showDialog(owner.activity, "余额不足，是否去充值？", "取消", "去充值",
                        new WalletChargeNavigator(owner.activity));
            }
            owner.listener.onPayResult(false);
        }
    }

    final class PayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistered on the first broadcast, so each pay call gets one result; errCode 0
            // means success, and a missing result counts as failure.
            LocalBroadcastUtil.getInstance().unregisterReceiver(this);
            ExternalPayResult result = (ExternalPayResult) intent.getSerializableExtra("pay_result");
            listener.onPayResult(result != null && result.getErrCode() == 0);
        }
    }
}
