/*
 * Sends a bean transfer request and reports the outcome through the task's result or error
 * delivery. doWork builds a JSON body from the four values fixed in the constructor and posts it
 * synchronously to the bean transfer endpoint. It then checks the reply's "issuccess" flag. A flag
 * of 1 delivers the constant 1, and any other value delivers the server's "err.msg" text as an
 * error.
 */
package com.quadavio.sop.wallet;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.util.AppConfig;

import java.io.IOException;

final class BeanTransferTask extends WeakCallbackTask<Integer> {

    final int payType;
    final long amount;
    final long toUserIds;
    final String payPwd;

    BeanTransferTask(int payType, long amount, long toUserIds, String payPwd) {
        this.payType = payType;
        this.amount = amount;
        this.toUserIds = toUserIds;
        this.payPwd = payPwd;
    }

    @Override
    protected void doWork() {
        JSONObject jsonMsg = new JSONObject();
        jsonMsg.put("paytype", this.payType);
        jsonMsg.put("amount", this.amount);
        jsonMsg.put("touserids", this.toUserIds);
        // When payPwd is null or empty, the "paypwd" key is left out of the body entirely rather
        // than sent as an empty value.
        if (!TextUtils.isEmpty(payPwd)) {
            jsonMsg.put("paypwd", this.payPwd);
        }
        try {
            String json = SyncApiClient.getInstance().postJson(AppConfig.apiBaseUrl + "user/wallet/bean/transfer", jsonMsg.toString());
            JSONObject jsonObject = JSON.parseObject(json);
            // fastjson's getIntValue returns 0 for a missing key, so a reply without "issuccess"
            // takes the failure branch.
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
