/*
 * Turns a JSON string response into ApiCallback calls for AsyncApiClient. It closes the owner's
 * dialog and parses the body as a BaseItem. When issuccess is 1 it reports onSuccess with the
 * result re-serialised to JSON; otherwise it reports onError with the server message.
 */
package com.quadavio.sop.util;

import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.ServerError;

class JsonResponseCallback extends net.tsz.afinal.b.a_2<String> {
    final AsyncApiClient owner;
    final String url;
    final ApiCallback listener;

    JsonResponseCallback(AsyncApiClient owner, String url, ApiCallback listener) {
        this.owner = owner;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void a(String json) {
        LogUtil.logError(url, json);
        owner.dismissDialog();
        BaseItem item = JsonUtil.parseObject(json, BaseItem.class);
        // A body that cannot be parsed is reported as a generic request-failed error.
        if (item == null) {
            listener.onError(url, "请求失败", owner.tag);
        } else {
            LogUtil.logError("LogUtil", url + "----  json:----" + json);
            if (item.getIssuccess() != 1) {
                // onError, and the toast unless suppressErrorToast is set, happen only when
                // ServerError.checkError returns true; otherwise the listener is not called at
                // all.
                if (ServerError.checkError(owner.context, item.getErr().getErrcode(), item.getErr().getMsg())) {
                    if (!owner.suppressErrorToast)
                        ToastUtil.showToast(owner.context, item.getErr().getMsg());
                    listener.onError(url, item.getErr().getMsg(), owner.tag);
                }
            } else {
                listener.onSuccess(url, JsonUtil.toJson(item.getResult()), owner.tag);
            }
        }
    }

    @Override
    public void a(Throwable t, String strMsg) {
        owner.dismissDialog();
        LogUtil.logError("LogUtil", url + "--------" + strMsg);
        listener.onError(url, strMsg, owner.tag);
    }
}
