/*
 * Runnable that shows a request-failed toast, then still calls the owner's listener with key and
 * the owner's payload as JSON.
 */
package com.quadavio.sop.util;

class RequestFailedTask implements Runnable{
    final ApiClient owner;
    final String key;

    RequestFailedTask(ApiClient owner,String key){
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void run() {
        ToastUtil.showToast(owner.context, "请求失败");
        String content = JsonUtil.toJson(owner.getPayload());
        owner.listener.onResponse(key, content);
    }
}
