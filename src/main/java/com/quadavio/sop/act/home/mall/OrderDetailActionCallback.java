/*
 * Confirmation dialog listener for the order detail screen: confirming passes the activity's
 * currentOrder to handleOrder, and cancelling does nothing.
 */
package com.quadavio.sop.act.home.mall;

import com.quadavio.sop.util.TipsDialog;

class OrderDetailActionCallback implements TipsDialog.TipsListener {

    final OrderDetailBuyerAct activity;
    
    OrderDetailActionCallback(OrderDetailBuyerAct activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm() {
        activity.handleOrder(activity.currentOrder);
    }

    @Override
    public void onCancel() {
    }

}
