/*
 * Password login. Sends area code, phone and password as areacode, phone and pwd to auth/login and
 * delivers the parsed AuthToken. A server failure becomes an error with err.msg. A reply that does
 * not parse to a token becomes an error with a fixed message.
 */
package com.quadavio.sop.network;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.item.AuthToken;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.util.AppConfig;

import java.io.IOException;

/**
 * 密码登陆
 */
final class LoginTask extends WeakCallbackTask<AuthToken> {

    final String areaCode;
    final String phone;
    final String password;

    LoginTask(String areaCode, String phone, String password) {
        this.areaCode = areaCode;
        this.phone = phone;
        this.password = password;
    }

    @Override
    protected void doWork() {

        // The request body is a JSON object built fresh on each run from the constructor values.
        JSONObject obj = new JSONObject();
        obj.put("areacode", this.areaCode);
        obj.put("phone", this.phone);
        obj.put("pwd", this.password);

        try {
            String rawString = SyncApiClient.getInstance()
                    .postJson(AppConfig.apiBaseUrl + "auth/login", obj.toString());
            // Only the endpoint path is logged, not the request or response body.
            LogUtil.logObject("/auth/login");
            JSONObject jsonObject = JSONObject.parseObject(rawString);
            // getIntValue yields 0 when the flag is absent, so a reply without issuccess counts as
            // a failure.
            int isSuccess = jsonObject.getIntValue("issuccess");
            if (isSuccess != 1) {
                String msg = jsonObject.getJSONObject("err").getString("msg");
                this.deliverError(new Throwable(msg));
            } else {
                AuthToken result=JsonUtil.parseObject( jsonObject.getString("result"), AuthToken.class);
                if(result!=null){
                    this.deliverResult(result);
                }else{
                    this.deliverError(new Throwable("数据返回错误"));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            this.deliverError(e);
        }
    }
}
