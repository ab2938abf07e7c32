/*
 * Click handler for one order action button. It maps the action url to the matching helper method,
 * using the order and row captured at construction. addActionButtons installs it for the
 * refund-delivery url, and its switch also covers the other known action urls.
 */
package com.quadavio.sop.act.home.mall;

import android.content.Intent;
import android.view.View;

import com.quadavio.sop.act.home.seller.SellerExpressAct;
import com.quadavio.sop.model.MallOrder;
import com.quadavio.sop.util.TipsDialog;

class RefundDeliverClickListener implements View.OnClickListener {
    final OrderActionHelper owner;
    /**
     * Row position of the order, copied into the helper's selectedPosition on click.
     */
    final int index;
    /**
     * Action url exactly as the server sent it in MallOrder.actions.
     */
    final String action;
    final MallOrder order;

    RefundDeliverClickListener(OrderActionHelper helper, int index, String action, MallOrder order) {
        owner = helper;
        this.index = index;
        this.action = action;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Stores the row index before dispatching, so the adapter can tell which row the action
        // came from.
        owner.selectedPosition = index;
        // Action strings must match exactly, including any leading slash; an unknown action does
        // nothing.
        switch (action) {
            case "/buyer/order/express/info":
                owner.showExpressInfo(order);
                break;
            // humanHelp is a local action name rather than an endpoint; it offers a phone call
            // dialog.
            case "humanHelp":
                TipsDialog.showCallPhoneDialog(owner.activity);
                break;
            case "buyer/order/cancel":
                owner.cancelOrder(order.orderid);
                break;
            case "buyer/order/remind":
                owner.remindOrder(order.orderid);
                break;
            case "buyer/order/delete":
                owner.deleteOrder(order.orderid);
                break;
            case "buyer/order/confirm":
                owner.confirmOrder(order.orderid);
                break;
            case "/buyer/order/evaluate":
                owner.evaluateOrder(order);
                break;
            // Accepted but takes no action here, like "pay" below.
            case "buyer/order/refund/amount_create":
                break;
            case "buyer/order/refund/amount_delete":
                owner.deleteRefundAmount(order);
                break;
            case "buyer/order/refund/create":
                owner.createRefund(order);
                break;
            case "buyer/order/refund/deliver":
                // Saves the order id before launching, because the express result comes back later
                // through the fragment with request code 4625.
                owner.pendingOrderId = order.orderid;
                Intent intent = new Intent(owner.activity, SellerExpressAct.class);
                // Started from the fragment, not the activity, so
                // OrderListFragment.onActivityResult receives the result; the helper's fragment
                // must be non-null.
                owner.fragment.startActivityForResult(intent, 4625);
                break;
            case "pay":
                break;
        }
    }
}
