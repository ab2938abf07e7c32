/*
 * Asks the server to send a verification code by posting areacode and phone to
 * auth/phonecode/smsget. A successful reply carries no data that is used, so the result is the
 * constant 1. A reply whose issuccess is not 1 becomes an error with err.msg. An IOException is
 * delivered as the error.
 */
package com.quadavio.sop.network;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.util.AppConfig;

import java.io.IOException;

/**
 * 获取验证码
 */
final class SmsCodeTask extends WeakCallbackTask<Integer> {

    final String areaCode;
    final String phone;

    SmsCodeTask(String areaCode, String phone) {
        this.areaCode = areaCode;
        this.phone = phone;
    }


    @Override
    protected void doWork() {
        JSONObject obj = new JSONObject();
        obj.put("areacode", this.areaCode);
        obj.put("phone", this.phone);

        try {
            String rawString = SyncApiClient.getInstance()
                    .postJson(AppConfig.apiBaseUrl + "auth/phonecode/smsget", obj.toString());

            JSONObject jsonObject = JSONObject.parseObject(rawString);
            int isSuccess = jsonObject.getIntValue("issuccess");
            if (isSuccess != 1) {
                String msg = jsonObject.getJSONObject("err").getString("msg");
                this.deliverError(new Throwable(msg));
            } else {
                // The value 1 is fixed and is not read from the reply.
                this.deliverResult(1);
            }
        } catch (IOException e) {
            e.printStackTrace();
            this.deliverError(e);
        }
    }
}
