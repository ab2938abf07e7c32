/*
 * Click handler for one order action button. It records the tapped row on the helper and then
 * dispatches on the button's action key. Depending on the key it pays, cancels, evaluates, asks
 * for help by phone, creates or deletes refunds, deletes, confirms, shows express info or sends a
 * reminder. Most branches call a helper method with the whole order or only its order id.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

import com.quadavio.sop.model.MallOrder;
import com.quadavio.sop.util.TipsDialog;

class OrderActionClickListener implements View.OnClickListener {
    final OrderActionHelper owner;
    final int position;
    final String actionUrl;
    final MallOrder order;

    OrderActionClickListener(OrderActionHelper helper, int index, String action, MallOrder order) {
        owner = helper;
        position = index;
        actionUrl = action;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Stored before dispatch, so the helper knows the tapped row even in branches that pass
        // only the order id.
        owner.selectedPosition = position;
        // Dispatches the order button by its action key
        switch (actionUrl) {
            case "pay":
                // startPay takes no arguments, so the order to pay must be set on the helper
                // first.
                owner.payOrder = order;
                owner.startPay();
                break;
            case "buyer/order/cancel":
                owner.cancelOrder(order.orderid);
                break;
            case "/buyer/order/evaluate":
                owner.evaluateOrder(order);
                break;
            case "humanHelp":
                TipsDialog.showCallPhoneDialog(owner.activity);
                break;
            case "buyer/order/refund/create":
                owner.createRefund(order);
                break;
            case "buyer/order/delete":
                owner.deleteOrder(order.orderid);
                break;
            case "buyer/order/confirm":
                owner.confirmOrder(order.orderid);
                break;
            case "/buyer/order/express/info":
                owner.showExpressInfo(order);
                break;
            case "buyer/order/refund/amount_create":
                // This branch calls a static helper and passes the activity and the helper's owner
                // in explicitly.
                OrderActionHelper.createRefundAmount(owner.activity, order.orderid, owner.owner);
                break;
            case "buyer/order/refund/amount_delete":
                owner.deleteRefundAmount(order);
                break;
            case "buyer/order/remind":
                owner.remindOrder(order.orderid);
                break;
            // Unrecognised keys fall through here, so such a button does nothing beyond updating
            // the selected position.
            default:
                break;
        }
    }
}
