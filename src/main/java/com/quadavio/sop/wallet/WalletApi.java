/*
 * Gathers static factories for the wallet tasks of this package, whose classes are
 * package-private, so code elsewhere can obtain them. Each method only constructs a task from its
 * arguments. The constructors just store values, so no request is sent until a task's doWork runs.
 * Tasks that return Integer report success with the value 1, and the rest return parsed server
 * objects.
 */
package com.quadavio.sop.wallet;

import com.quadavio.sop.item.Currency;
import com.quadavio.sop.item.WealthInfo;
import com.quadavio.sop.model.Recharge;
import com.quadavio.sop.util.WeakCallbackTask;

import java.util.ArrayList;

public class WalletApi {

    public static WeakCallbackTask<WealthInfo> getWealthInfo() {
        return new WealthInfoTask();
    }

    public static WeakCallbackTask<ArrayList<Currency>> getCurrencies(int lastId, int count) {
        return new CurrencyListTask(lastId, count);
    }

    /**
     * type becomes the "currencytype" field of the page request.
     */
    public static WeakCallbackTask<ArrayList<Currency>> getPeaCurrencies(int type, int lastId, int count) {
        return new PeaListTask(type, lastId, count);
    }

    /**
     * amount stays a float here and is sent unconverted, whereas buyGold and buyGreen accept only
     * whole-number int amounts.
     */
    public static WeakCallbackTask<Recharge> recharge(int payType, float amount) {
        return new WalletRechargeTask(payType, amount);
    }

    public static WeakCallbackTask<Recharge> buyGold(int payType, int amount) {
        return new GoldBuyTask(payType, amount);
    }

    public static WeakCallbackTask<Recharge> buyGreen(int payType, int amount) {
        return new GreenBuyTask(payType, amount);
    }

    /**
     * toUserId is sent as "touserids". pwd may be null or empty, in which case no "paypwd" key is
     * sent.
     */
    public static WeakCallbackTask<Integer> transfer(int payType, long amount, long toUserId, String pwd) {
        return new BeanTransferTask(payType, amount, toUserId, pwd);
    }

    public static WeakCallbackTask<Integer> payGold(int payType, long amount, String pwd) {
        return new GoldPayTask(payType, amount, pwd);
    }

    public static WeakCallbackTask<Integer> payGreen(int payType, long amount, String pwd) {
        return new GreenPayTask(payType, amount, pwd);
    }

    /**
     * orderId is sent to the server as the "orderpayno" field.
     */
    public static WeakCallbackTask<Integer> verifyRecharge(long orderId) {
        return new RechargeVerifyTask(orderId);
    }

    /**
     * orderId is sent as "orderpayno" to the bean payment verification endpoint.
     */
    public static WeakCallbackTask<Integer> verifyPay(long orderId) {
        return new PayVerifyTask(orderId);
    }
}
