/*
 * Uploads one app message of the given type to common/appmsg/add and records the outcome in the
 * local MessageStore. A result equal to "1" removes the message from the store, and any other
 * result saves it there under kind 1. An IOException changes nothing in the store.
 */
package com.quadavio.sop.network;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.model.HttpResponse;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.MessageStore;

import java.io.IOException;

final class UploadAppMsgTask implements Runnable {

    final int type;
    final String msg;

    UploadAppMsgTask(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    @Override
    public void run() {
        JSONObject obj = new JSONObject();
        obj.put("type", type);
        obj.put("msg", msg);
        try {
            HttpResponse response = SyncApiClient.getInstance().requestApi("common/appmsg/add", obj);
            LogUtil.logObject("type=" + type + "      info" + msg + "  uploadIMSentError result:" + response.result);
            MessageStore ms = new MessageStore(MyApplication.getInstance());
            // response.result must be non-null here, since equals is called on it.
            if (response.result.equals(String.valueOf(1))) {
                ms.deleteMessage(1, msg);
            } else {
                ms.saveMessage(1, msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
