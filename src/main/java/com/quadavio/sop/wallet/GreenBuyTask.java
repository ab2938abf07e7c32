/*
 * Requests a green purchase for a pay type and an integer amount, and delivers the server's order
 * details as a Recharge object. doWork posts both values and checks the reply's "issuccess" flag.
 * On success it parses the "result" member into Recharge. A failed flag passes on the server's
 * "err.msg", and a null parse result becomes an error with a fixed message.
 */
package com.quadavio.sop.wallet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.model.Recharge;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.util.AppConfig;

import java.io.IOException;

final class GreenBuyTask extends WeakCallbackTask<Recharge> {

    final int payType;
    final int amount;

    GreenBuyTask(int payType, int amount) {
        this.payType = payType;
        this.amount = amount;
    }

    @Override
    protected void doWork() {
        JSONObject jsonMsg = new JSONObject();
        jsonMsg.put("paytype", this.payType);
        jsonMsg.put("amount", this.amount);
        try {
            String json = SyncApiClient.getInstance().postJson(AppConfig.apiBaseUrl + "user/wallet/green/buy", jsonMsg.toString());
            JSONObject jsonObject = JSON.parseObject(json);
            // A missing "issuccess" reads as 0 through getIntValue, so it is handled as a failure.
            if (jsonObject.getIntValue("issuccess") != 1) {
                String msg = jsonObject.getJSONObject("err").getString("msg");
                deliverError(new Throwable(msg));
            } else {
                // "result" is read as text and parsed again so its fields map straight onto
                // Recharge.
                String jResult = jsonObject.getString("result");
                Recharge info = JSON.parseObject(jResult, Recharge.class);
                if (info != null) {
                    deliverResult(info);
                } else {
                    deliverError(new Throwable("数据返回错误"));
                }
            }
        } catch (IOException e) {
            // I/O failures are logged, then delivered to the caller as the error itself.
            e.printStackTrace();
            deliverError(e);
        }
    }
}
