/*
 * Handles the server's answer to whether the user already has a pay password. For
 * user/wallet/pwd/check, a true result opens a PasswordDialog whose input passes through
 * WeixinBindPwdInputCallback to the held callback. A false result toasts and opens
 * PayPasswordSettingAct, passing the activity's phone. Any error calls the callback with null.
 */
package com.quadavio.sop.act.mine;

import android.content.Context;
import android.content.Intent;

import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.PasswordDialog;
import com.quadavio.sop.util.ToastUtil;

/**
 * 检查是否设置过支付密码的监听
 *
 *
 */
class WeixinBindPwdCheckListener implements ApiCallback {
    final WeixinBindAct activity;
    /**
     * Receives the hashed password. WeixinBindPwdInputCallback reaches it through this field.
     */
    final PasswordDialog.OnPasswordListener callback;
    final Context context;

    WeixinBindPwdCheckListener(WeixinBindAct activity,
                               PasswordDialog.OnPasswordListener callback, Context context) {
        this.activity = activity;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String api, String result, Object extra) {
        switch (api) {
            case "user/wallet/pwd/check":
                // The result body is parsed as a JSON Boolean. Replies for any other api match no
                // case and do nothing.
                if (JsonUtil.parseObject(result, Boolean.class)) {//已经有支付密码了
                    PasswordDialog dialog = new PasswordDialog();
                    dialog.setListener(new WeixinBindPwdInputCallback(this));
                    dialog.show(context);
                } else {
                    ToastUtil.showToast(activity, "请先设置支付密码");
                    Intent intent = new Intent(activity,
                            PayPasswordSettingAct.class);
                    intent.putExtra("phone", activity.phone);
                    activity.startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onError(String api, String result, Object extra) {
        // The callback is still invoked on failure, with null in place of a password.
        callback.onPasswordEntered(null);
    }
}
