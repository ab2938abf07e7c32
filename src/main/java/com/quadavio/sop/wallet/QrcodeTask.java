/*
 * Fetches a QR code on a pool thread: it posts the order id to user/qrcode/get under
 * AppConfig.apiBaseUrl, then delivers the result text on success or the server's err.msg as an
 * error.
 */
package com.quadavio.sop.wallet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.AppConfig;
import com.quadavio.sop.util.WeakCallbackTask;

import java.io.IOException;

/**
 * Delivers the address of the QR code image for the order; order 0 is the user's own code.
 */
final class QrcodeTask extends WeakCallbackTask<String> {

    final long orderId;

    QrcodeTask(long orderId) {
        this.orderId = orderId;
    }

    @Override
    protected void doWork() {
        JSONObject jsonMsg = new JSONObject();
        jsonMsg.put("orderid", this.orderId);
        try {
            // Goes through postJson, not requestApi, so there is no network check or call log, and
            // the envelope is read here.
            String json = SyncApiClient.getInstance().postJson(AppConfig.apiBaseUrl + "user/qrcode/get", jsonMsg.toString());
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.getIntValue("issuccess") != 1) {
                deliverError(new Throwable(jsonObject.getJSONObject("err").getString("msg")));
            } else {
                deliverResult(jsonObject.getString("result"));
            }
        } catch (IOException e) {
            e.printStackTrace();
            deliverError(e);
        }
    }
}
