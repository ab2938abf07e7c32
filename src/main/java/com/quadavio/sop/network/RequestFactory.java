/*
 * Public factory for the package-private login and verification-code tasks. Each method returns a
 * new task that has not yet run, so starting it is left to the caller.
 */
package com.quadavio.sop.network;

import com.quadavio.sop.item.AuthToken;
import com.quadavio.sop.util.WeakCallbackTask;

import java.util.HashMap;

public class RequestFactory {

    public static WeakCallbackTask<HashMap<String, Object>> createHashMapTask() {
        // Returns a new MapResultTask on each call.
        return new MapResultTask();
    }

    /**
     * 验证码登陆
     *
     * @param areaCode 区号
     * @param phone    手机号
     * @param smsCode  验证码
     * @return task
     */
    public static WeakCallbackTask<AuthToken> createSmsLoginTask(String areaCode, String phone,
                                                                 String smsCode) {
        // The code is sent as smscode to auth/smslogin/login. The token result has the same type
        // as createLoginTask's.
        return new SmsLoginTask(areaCode, phone, smsCode);
    }

    /**
     * 密码登陆
     *
     * @param areaCode 区号
     * @param phone    手机号
     * @param password 密码
     * @return task
     */
    public static WeakCallbackTask<AuthToken> createLoginTask(String areaCode,
                                                              String phone, String password) {
        return new LoginTask(areaCode, phone, password);
    }


    /**
     * 获取验证码
     *
     * @param areaCode 区号
     * @param phone    手机号
     * @return task
     */
    public static WeakCallbackTask<Integer> createSmsCodeTask(String areaCode,
                                                              String phone) {
        // On success the task's result is always 1; failures arrive as errors.
        return new SmsCodeTask(areaCode, phone);
    }


}
