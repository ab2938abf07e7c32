/*
 * Posts an empty JSON body to common/dic/query and turns the reply into a map of integer lists. A
 * reply whose issuccess is not 1 is delivered as an error carrying the server's err.msg. This
 * includes a missing flag, because getIntValue reads it as 0. An IOException is delivered as the
 * error itself.
 */
package com.quadavio.sop.network;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.util.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

final class DicQueryTask extends WeakCallbackTask<HashMap<String, Object>> {

    @Override
    protected void doWork() {

        JSONObject obj = new JSONObject();
        try {
            String rawString = SyncApiClient.getInstance().postJson(AppConfig.apiBaseUrl + "common/dic/query", obj.toString());

            JSONObject jsonObject = JSONObject.parseObject(rawString);
            int isSuccess = jsonObject.getIntValue("issuccess");

            if (isSuccess != 1) {

                String msg = jsonObject.getJSONObject("err").getString("msg");
                this.deliverError(new Throwable(msg));
            } else {
                JSONObject result = jsonObject.getJSONObject("result");

                HashMap<String, Object> map = new HashMap<>();

                // Lists come from result.user (exchangelvdou, exchangejindou) and result.bang
                // (beandic). A key is added only when its array parses to a non-null list, so
                // callers must handle absent keys.
                ArrayList<Integer> temp = (ArrayList<Integer>) JSONArray.parseArray(result.getJSONObject("user").getString("exchangelvdou"), int.class);
                if (temp != null) {
                    map.put("exchangelvdou", temp);
                }

                temp = (ArrayList<Integer>) JSONArray.parseArray(result.getJSONObject("user").getString("exchangejindou"), int.class);
                if (temp != null) {
                    map.put("exchangejindou", temp);
                }

                temp = (ArrayList<Integer>) JSONArray.parseArray(result.getJSONObject("bang").getString("beandic"), int.class);
                if (temp != null) {
                    map.put("beandic", temp);
                }

                // Delivered even if no key was added, in which case the map is empty.
                this.deliverResult(map);
            }

        } catch (IOException e) {
            e.printStackTrace();
            this.deliverError(e);
        }
    }
}
