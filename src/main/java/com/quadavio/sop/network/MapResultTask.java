/*
 * Fetches the country code list on each doWork run. It posts an empty JSON object to
 * common/countrycode/show through SyncApiClient, which returns the raw text directly, and checks
 * the envelope. It then parses result into CountryPhoneCode items and delivers the items and their
 * labels together in one map. Every failure goes through deliverError and returns early, so a map
 * is delivered only when both lists are complete.
 */
package com.quadavio.sop.network;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.item.CountryPhoneCode;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.AppConfig;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.WeakCallbackTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 国家区号列表: CountryCodeList holds the countries and StringList their labels
 * ("country+prefix"), in the same order.
 */
final class MapResultTask extends WeakCallbackTask<HashMap<String, Object>> {

    @Override
    protected void doWork() {
        try {
            String rawString = SyncApiClient.getInstance()
                    .postJson(AppConfig.apiBaseUrl + "common/countrycode/show", new JSONObject().toString());
            JSONObject jsonObject = JSONObject.parseObject(rawString);
            // Any issuccess other than 1 ends here with the server's err.msg, including a missing
            // key, which getIntValue reads as 0.
            if (jsonObject.getIntValue("issuccess") != 1) {
                this.deliverError(new Throwable(jsonObject.getJSONObject("err").getString("msg")));
                return;
            }
            ArrayList<CountryPhoneCode> codes = JsonUtil.parseList(jsonObject.getString("result"), CountryPhoneCode.class);
            // A null list means result could not be parsed, so a fixed message is delivered
            // instead of the server's.
            if (codes == null) {
                this.deliverError(new Throwable("数据返回错误"));
                return;
            }
            ArrayList<String> labels = new ArrayList<String>();
            for (CountryPhoneCode code : codes) {
                // A label is the country, a plus sign and the prefix, e.g. France with prefix 33
                // gives France+33. Looping over codes in order is what keeps the two lists aligned
                // index for index.
                labels.add(code.getCountry() + "+" + code.getPrefix());
            }
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("CountryCodeList", codes);
            map.put("StringList", labels);
            this.deliverResult(map);
        } catch (IOException e) {
            e.printStackTrace();
            this.deliverError(e);
        }
    }
}
