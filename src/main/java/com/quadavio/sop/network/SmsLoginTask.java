/*
 * Verification-code login. Posts areacode, phone and smscode to auth/smslogin/login and delivers
 * the AuthToken parsed from result. It follows the password login flow: server failures are
 * reported with err.msg, and a result that does not parse is reported with a fixed message.
 */
package com.quadavio.sop.network;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.item.AuthToken;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.util.AppConfig;

import java.io.IOException;

/**
 * 验证码登陆
 */
final class SmsLoginTask extends WeakCallbackTask<AuthToken> {
    final String areaCode;
    final String phone;
    final String smsCode;

    SmsLoginTask(String areaCode, String phone, String smsCode) {
        this.areaCode = areaCode;
        this.phone = phone;
        this.smsCode = smsCode;
    }

    @Override
    protected void doWork() {
        JSONObject obj = new JSONObject();
        obj.put("areacode", this.areaCode);
        obj.put("phone", this.phone);
        obj.put("smscode", this.smsCode);
        try {
            String rawString = SyncApiClient.getInstance()
                    .postJson(AppConfig.apiBaseUrl + "auth/smslogin/login", obj.toString());

            JSONObject jsonObject = JSONObject.parseObject(rawString);
            // A missing issuccess reads as 0 and is treated as a failure.
            int isSuccess = jsonObject.getIntValue("issuccess");
            if (isSuccess != 1) {
                String msg = jsonObject.getJSONObject("err").getString("msg");
                this.deliverError(new Throwable(msg));
            } else {
                // result is read as a raw string and parsed by JsonUtil. A null parse goes to the
                // error branch, so null is never delivered.
                AuthToken result=JsonUtil.parseObject( jsonObject.getString("result"), AuthToken.class);
                if(result!=null){
                    this.deliverResult(result);
                }else{
                    this.deliverError(new Throwable("数据返回错误"));
                }
            }
        } catch (IOException e) {
            // Only I/O failures are caught here, and they are delivered as the error.
            e.printStackTrace();
            this.deliverError(e);
        }
    }
}
