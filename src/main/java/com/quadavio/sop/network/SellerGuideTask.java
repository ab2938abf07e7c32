/*
 * Queries common/dic/query in the background and registers the contact from the reply. It then
 * caches three intro page URLs from result.sysintrod in the public_file preferences. A failed
 * reply stores nothing, and any exception is only printed.
 */
package com.quadavio.sop.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.AppConfig;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.SharedPrefsUtil;

final class SellerGuideTask implements Runnable {
    @Override
    public void run() {
        JSONObject obj = new JSONObject();
        try {
            String rawString = SyncApiClient.getInstance()
                    .postJson(AppConfig.apiBaseUrl + "common/dic/query", obj.toString());

            JSONObject jsonObject = JSONObject.parseObject(rawString);
            int isSuccess = jsonObject.getIntValue("issuccess");

            if (isSuccess != 1) {

                String msg = jsonObject.getJSONObject("err").getString("msg");
            } else {
                JSONObject result = jsonObject.getJSONObject("result");
                // Runs before the URLs are cached, so an exception thrown here skips all of the
                // caching below.
                CommonTask.addContact(result.toString());
                String guideUrl = result.getJSONObject("sysintrod").getString("seller_guide_instrod");
                LogUtil.logError("LogUtil", "商家指南地址：" + guideUrl);
                // An empty or missing URL leaves any previously stored value in place.
                if (!TextUtils.isEmpty(guideUrl))
                    SharedPrefsUtil.putValue("public_file", "seller_guide_instrod", guideUrl);
                // The other two URLs are stored under their own key names and follow the same rule
                // for empty values.
                for (String key : new String[] {"problem_instrod", "func_instrod"}) {
                    String pageUrl = result.getJSONObject("sysintrod").getString(key);
                    if (!TextUtils.isEmpty(pageUrl))
                        SharedPrefsUtil.putValue("public_file", key, pageUrl);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
