/*
 * Submits a gold payment with an optional payment password and signals success by delivering the
 * constant 1. The request goes to the same gold endpoint that GoldBuyTask uses. Here the body adds
 * the optional "paypwd" key, and the reply's "result" is never read. Failure reports the server's
 * "err.msg", or the IOException itself.
 */
package com.quadavio.sop.wallet;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.util.AppConfig;

import java.io.IOException;

final class GoldPayTask extends WeakCallbackTask<Integer> {

    final int payType;
    final long amount;
    final String payPwd;

    GoldPayTask(int payType, long amount, String payPwd) {
        this.payType = payType;
        this.amount = amount;
        this.payPwd = payPwd;
    }

    @Override
    protected void doWork() {
        JSONObject jsonMsg = new JSONObject();
        jsonMsg.put("paytype", this.payType);
        jsonMsg.put("amount", this.amount);
        // A null or empty password omits the "paypwd" key rather than sending an empty string.
        if (!TextUtils.isEmpty(payPwd)) {
            jsonMsg.put("paypwd", this.payPwd);
        }
        try {
            String json = SyncApiClient.getInstance().postJson(AppConfig.apiBaseUrl + "user/wallet/gold/buy", jsonMsg.toString());
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.getIntValue("issuccess") != 1) {
                String msg = jsonObject.getJSONObject("err").getString("msg");
                deliverError(new Throwable(msg));
            } else {
                // Only the success flag matters to callers, so a fixed 1 is delivered instead of
                // any reply data.
                deliverResult(1);
            }
        } catch (IOException e) {
            e.printStackTrace();
            deliverError(e);
        }

    }

}
