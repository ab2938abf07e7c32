/*
 * Adapts a string response for ApiClient: it closes the dialog first and passes non-empty bodies
 * to the ResultListener. On failure it shows a toast chosen by exception type, then gives the
 * listener the owner's payload as JSON instead of a body.
 */
package com.quadavio.sop.util;

class StringRequestCallback extends net.tsz.afinal.b.a_2<String> {
    final ApiClient owner;
    final String tag;
    final ResultListener listener;

    StringRequestCallback(ApiClient owner, String tag, ResultListener listener) {
        this.owner = owner;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void a(String json) {
        owner.dismissDialog();
        LogUtil.logError(tag, json);
        // A null or empty body only shows a toast; the listener is not called.
        if (json == null || json.equals(""))
            ToastUtil.showToast(owner.context, "操作失败");
        else {
            listener.onResponse(tag, json);
        }
    }

    @Override
    public void a(Throwable t, String strMsg) {
        owner.dismissDialog();
        // Matches on the throwable's toString text, so any exception whose description contains
        // these names qualifies; other failures show no toast.
        if (t.toString().contains("ConnectTimeoutException"))
            ToastUtil.showToast(owner.context, "连接超时");
        else if (t.toString().contains("HttpResponseException"))
            ToastUtil.showToast(owner.context, "服务繁忙,请稍候重试");
        LogUtil.logError("http onFailure", t.toString());
        for (StackTraceElement s : t.getStackTrace()) {
            LogUtil.logError("error:", s.getClassName());
        }

        String content = JsonUtil.toJson(owner.getPayload());
        listener.onResponse(tag, content);
        super.a(t, strMsg);
    }
}
