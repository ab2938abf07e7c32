/*
 * Asks the server to verify a recharge identified by orderPayNo and delivers 1 when the reply's
 * "issuccess" flag equals 1. Any other value, including a missing flag, becomes an error holding
 * the server's "err.msg". A failed synchronous post is logged and its IOException is delivered as
 * the error.
 */
package com.quadavio.sop.wallet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.util.AppConfig;

import java.io.IOException;

final class RechargeVerifyTask extends WeakCallbackTask<Integer> {

    final long orderPayNo;

    RechargeVerifyTask(long orderPayNo) {
        this.orderPayNo = orderPayNo;
    }

    @Override
    protected void doWork() {
        JSONObject jsonMsg = new JSONObject();
        // The order number is the only body field; WalletApi.verifyRecharge passes its orderId
        // argument in here as-is.
        jsonMsg.put("orderpayno", this.orderPayNo);
        try {
            String json = SyncApiClient.getInstance().postJson(AppConfig.apiBaseUrl + "user/wallet/rechargeverify", jsonMsg.toString());
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.getIntValue("issuccess") != 1) {
                String msg = jsonObject.getJSONObject("err").getString("msg");
                deliverError(new Throwable(msg));
            } else {
                deliverResult(1);
            }
        } catch (IOException e) {
            e.printStackTrace();
            deliverError(e);
        }
    }
}
