/*
 * Builds and posts the WeChat binding request once the pay password is known. A null or empty
 * password sends nothing. Otherwise the request carries opentype 1 and the password. When user
 * info is present, it also carries the openid encrypted with DesEncryptor and the other profile
 * fields. The request goes to user/security/banding_openid, with the activity passed as the third
 * argument.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.DesEncryptor;
import com.quadavio.sop.util.PasswordDialog;
import com.quadavio.sop.util.RequestParams;

/**
 * 输入支付密码后向服务器提交微信绑定的回调
 *
 *
 */
class WeixinBindPayPwdCallback implements PasswordDialog.OnPasswordListener {

    final WeixinBindAct activity;
    /**
     * Profile fields taken from WeChat. When this is null, only opentype and paypwd are sent.
     */
    final WeixinBindAct.WeixinUserInfo info;

    WeixinBindPayPwdCallback(WeixinBindAct activity, WeixinBindAct.WeixinUserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onPasswordEntered(String password) {
        if (password != null && !"".equals(password)) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("opentype", 1);
            if (password != null || !password.equals("")) {
                requestParams.put("paypwd", password);
            }
            if (info != null) {
                // If encryption throws, the error is only printed and the openid parameter keeps
                // this initial value.
                String encryptOpenid = "";
                try {
                    encryptOpenid = DesEncryptor.encrypt(info.openid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestParams.put("openid", encryptOpenid);
                requestParams.put("nickname", info.nickname);
                requestParams.put("sex", info.sex);
                requestParams.put("headimgurl", info.headimgurl);
                requestParams.put("country", info.country);
                requestParams.put("city", info.city);
                requestParams.put("province", info.province);
                requestParams.put("unionid", info.unionid);
                requestParams.put("language", info.language);
            }
            new ApiClient(activity).post(
                    "user/security/banding_openid", requestParams,
                    activity);
        }
    }
}
