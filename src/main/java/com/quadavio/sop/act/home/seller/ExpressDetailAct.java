/*
 * Fetches one order's shipping info from buyer/order/express/info and shows the delivery type and
 * tracking number.
 */
package com.quadavio.sop.act.home.seller;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;

/**
 * 物流详情：卖家发货时选的发货方式和填写的运单号
 */
public class ExpressDetailAct extends ThemeActivity implements ApiCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.express_detail);
        setTopTitle("物流详情");
        JSONObject params = new JSONObject();
        // The id arrives as a string extra and is parsed here; a missing or non-numeric extra
        // throws NumberFormatException.
        params.put("orderid", Long.parseLong(getIntent().getStringExtra("KEY_ORDER_ID")));
        new AsyncApiClient(this, null).postJson("buyer/order/express/info", params.toJSONString(), this);
    }

    @Override
    public void onSuccess(String url, String response, Object tag) {
        JSONObject express = JSONObject.parseObject(response);
        // 发货方式：1 普通快递，2 加急
        ((TextView) findViewById(R.id.tv_company)).setText(express.getIntValue("deliverytype") == 2 ? "加急快递" : "普通快递");
        ((TextView) findViewById(R.id.tv_expressno)).setText(express.getString("expressno"));
    }

    @Override
    public void onError(String url, String message, Object tag) {
    }
}
