/*
 * Fetches one page of records for a chosen currency type and delivers them as a Currency list. It
 * works like CurrencyListTask, but posts to a different endpoint and adds "currencytype" to the
 * body. On success it reads the "currencys" string inside "result" and parses it into Currency
 * objects. A failed flag passes on "err.msg", and a null parse result becomes an error with a
 * fixed message.
 */
package com.quadavio.sop.wallet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.item.Currency;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.util.AppConfig;

import java.io.IOException;
import java.util.ArrayList;

final class PeaListTask extends WeakCallbackTask<ArrayList<Currency>> {
    final int currencyType;
    final int lastId;
    final int count;

    PeaListTask(int currencyType, int lastId, int count) {
        this.currencyType = currencyType;
        this.lastId = lastId;
        this.count = count;
    }

    @Override
    protected void doWork() {
        JSONObject jsonMsg = new JSONObject();
        // The type comes from the first argument of WalletApi.getPeaCurrencies and is sent
        // alongside the paging values.
        jsonMsg.put("currencytype", this.currencyType);
        jsonMsg.put("lastid", this.lastId);
        jsonMsg.put("count", this.count);
        try {
            String json = SyncApiClient.getInstance().postJson(AppConfig.apiBaseUrl + "user/pea/show", jsonMsg.toString());
            JSONObject jsonObject = JSON.parseObject(json);
            // getIntValue yields 0 when "issuccess" is absent, so such a reply is treated as a
            // failure.
            if (jsonObject.getIntValue("issuccess") != 1) {
                String msg = jsonObject.getJSONObject("err").getString("msg");
                deliverError(new Throwable(msg));
            } else {
                JSONObject jResult = jsonObject.getJSONObject("result");
                String s = jResult.getString("currencys");
                // parseArray returns an ArrayList, so the cast holds. A null "currencys" string
                // yields null and is caught by the check below.
                ArrayList<Currency> currencies = (ArrayList<Currency>) JSON.parseArray(s, Currency.class);
                if (currencies != null) {
                    deliverResult(currencies);
                } else {
                    deliverError(new Throwable("数据返回错误"));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            deliverError(e);
        }

    }

}
