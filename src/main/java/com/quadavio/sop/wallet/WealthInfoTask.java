/*
 * Fetches the user's wealth summary and delivers it as a WealthInfo object. doWork posts an empty
 * JSON body and checks the reply's "issuccess" flag. On success it parses the "result" member into
 * WealthInfo. A failed flag passes on "err.msg", a null parse result becomes an error with a fixed
 * message, and an IOException is logged and delivered.
 */
package com.quadavio.sop.wallet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.item.WealthInfo;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.util.AppConfig;

import java.io.IOException;

final class WealthInfoTask extends WeakCallbackTask<WealthInfo> {

    @Override
    protected void doWork() {
        // Left empty on purpose, this object serializes to "{}", so the post still carries a JSON
        // body with no fields.
        JSONObject jsonMsg = new JSONObject();
        try {
            String json = SyncApiClient.getInstance().postJson(AppConfig.apiBaseUrl + "user/wealth/get", jsonMsg.toString());
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject.getIntValue("issuccess") != 1) {
                String msg = jsonObject.getJSONObject("err").getString("msg");
                deliverError(new Throwable(msg));
            } else {
                // "result" is taken as text and parsed again so fastjson binds it straight onto
                // WealthInfo.
                String jResult = jsonObject.getString("result");
                WealthInfo info = JSON.parseObject(jResult, WealthInfo.class);
                if (info != null) {
                    deliverResult(info);
                } else {
                    deliverError(new Throwable("数据返回错误"));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            deliverError(e);
        }

    }

}
