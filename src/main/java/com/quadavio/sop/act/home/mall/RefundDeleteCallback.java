/*
 * On confirmation, posts the order id as JSON to one of two refund delete paths: refundType 0
 * selects the amount_delete path, and any other value selects the general delete path. Cancel does
 * nothing.
 */
package com.quadavio.sop.act.home.mall;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.TipsDialog;

class RefundDeleteCallback implements TipsDialog.TipsListener {

    final OrderDetailBuyerAct activity;
    final long orderId;
    final int refundType;
    
    RefundDeleteCallback(OrderDetailBuyerAct activity, long orderId, int refundType) {
        this.activity = activity;
        this.orderId = orderId;
        this.refundType = refundType;
    }
    @Override
    public void onConfirm() {
        JSONObject object = new JSONObject();
        object.put("orderid", orderId);
        // The client gets null as its second argument, and no result is handled here.
        AsyncApiClient client = new AsyncApiClient(activity.context, null);
        client.postJson(refundType == 0 ? "buyer/order/refund/amount_delete" : "buyer/order/refund/delete", object.toJSONString(), activity.context);
    }

    @Override
    public void onCancel() {
    }

}
