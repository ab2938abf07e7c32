/*
 * Posts an empty JSON body to common/version and delivers the reply's result parsed as UpdateInfo.
 * A non-null reply whose issuccess is not 1 becomes an error with err.msg. A result that parses to
 * null becomes an error with a fixed message, and an IOException is delivered as the error.
 */
package com.quadavio.sop.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.model.UpdateInfo;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.util.AppConfig;

import java.io.IOException;

final class VersionCheckTask extends WeakCallbackTask<UpdateInfo> {
    @Override
    protected void doWork() {
        JSONObject obj = new JSONObject();
        try {
            String rawString = SyncApiClient.getInstance().postJson(AppConfig.apiBaseUrl + "common/version", obj.toString());

            JSONObject jsonObject = JSON.parseObject(rawString);
            if (jsonObject != null && jsonObject.getIntValue("issuccess") != 1) {
                String msg = jsonObject.getJSONObject("err").getString("msg");
                this.deliverError(new Throwable(msg));
            } else {
                // The result field is read as a string and then parsed on its own into UpdateInfo.
                UpdateInfo info = JSON.parseObject(jsonObject.getString("result"), UpdateInfo.class);
                if (info != null) {
                    this.deliverResult(info);
                } else {
                    this.deliverError(new Throwable("数据返回错误"));
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            this.deliverError(e);
        }
    }
}
