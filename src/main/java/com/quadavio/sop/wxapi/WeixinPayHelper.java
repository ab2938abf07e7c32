/*
 * Turns a JSON payment description into a WeChat PayReq and sends it to the WeChat app. startPay
 * keeps the context, creates the API and an empty request, and parses the JSON into payItem. Only
 * when parsing yields an object does it call sendPayRequest, which copies the fields into payReq,
 * registers an app id and sends. sendPayRequest relies on startPay having set all three fields
 * first.
 */
package com.quadavio.sop.wxapi;

import android.content.Context;
import android.util.Log;

import com.quadavio.sop.model.WeixinPayItem;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinPayHelper {
    Context context;

    public void startPay(Context context, String payJson) {
        this.context = context;
        wxApi = WXAPIFactory.createWXAPI(context, null);
        payReq = new PayReq();

        payItem = JsonUtil.parseObject(payJson, WeixinPayItem.class);

        // A null parse result ends the call without sending or logging anything.
        if (payItem != null) {
            LogUtil.logObject("appid" + payItem.getAppid());
            sendPayRequest();
        }
    }

    WeixinPayItem payItem;
    PayReq payReq;
    IWXAPI wxApi;

    public void sendPayRequest() {
        Log.e("appId", payItem.getAppid());
        Log.e("partnerId", payItem.getPartnerid());
        Log.e("prepayId", payItem.getPrepayid());
        Log.e("packageValue", "Sign=WXPay");
        Log.e("nonceStr", payItem.getNoncestr());
        Log.e("timeStamp", payItem.getTimestamp());
        Log.e("sign", payItem.getSign());
        try {
            payReq.appId = payItem.getAppid();
            payReq.partnerId = payItem.getPartnerid();
            payReq.prepayId = payItem.getPrepayid();
            // The package value is a fixed string rather than read from payItem.
            payReq.packageValue = "Sign=WXPay";
            payReq.nonceStr = payItem.getNoncestr();
            payReq.timeStamp = payItem.getTimestamp();
            payReq.sign = payItem.getSign();
            payReq.extData = "app data";
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            wxApi.sendReq(payReq);
        } catch (Exception e) {
            // Failures are only logged, one line per stack frame, each giving that frame's class
            // name.
            StackTraceElement[] sts = e.getStackTrace();

            for (StackTraceElement st : sts) {
                LogUtil.logError("error:", st.getClassName());
            }
        }
    }
}
