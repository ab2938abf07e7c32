/*
 * Turns a list of buyer orders into cards and turns each order's server-supplied actions into
 * buttons. A tapped button either opens another screen or posts the order id to the matching
 * endpoint. Every post replies to this object's onSuccess, which handles the replies that need
 * follow-up (remind toast, confirm-received screen, starting payment) and passes the rest to the
 * owner callback so the list or detail page can refresh. selectedPosition, payOrder and
 * pendingOrderId are scratch state that click listeners set just before an action; it is read
 * later when the reply or activity result arrives.
 */
package com.quadavio.sop.act.home.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.home.seller.ExpressDetailAct;
import com.quadavio.sop.common.BaseViewHolderAdapter;
import com.quadavio.sop.common.ViewHolder;
import com.quadavio.sop.model.MallOrder;
import com.quadavio.sop.model.Recharge;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.PayHelper;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.PasswordDialog;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.TipsDialog;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.ViewMeasureUtil;

import java.util.List;

/**
 * 买家订单的适配器：每个订单按它的操作列表（MallOrder.actions，url 即接口）显示按钮并执行操作，
 * 成功后交给 owner（列表页或订单详情）刷新
 */
public class OrderActionHelper extends BaseViewHolderAdapter<MallOrder> implements ApiCallback, PayHelper.PayResultListener {

    /**
     * Row of the last tapped action; read when the confirm reply arrives to pick which order to
     * show.
     */
    int selectedPosition;
    /**
     * Order being paid; startPay reads its orderid, so it must be set before startPay runs.
     */
    MallOrder payOrder;
    Activity activity;
    ApiCallback owner;
    /**
     * Only used to start the express-entry screen so the 4625 result returns to the fragment; the
     * detail page passes null here.
     */
    Fragment fragment;
    /**
     * Order id saved when a refund-delivery button is tapped and read back in
     * OrderListFragment.onActivityResult.
     */
    long pendingOrderId;
    /**
     * Set anew each time cancelOrder runs, replacing any earlier dialog and text field.
     */
    Dialog dialog;
    EditText input;

    public OrderActionHelper(Activity activity, List<MallOrder> orders, Fragment fragment, ApiCallback owner) {
        super(activity, orders, R.layout.mall_order_item);
        this.activity = activity;
        this.fragment = fragment;
        this.owner = owner;
    }

    @Override
    public void bindView(ViewHolder holder, MallOrder order) {
        holder.setText(R.id.tvShopName, order.getShopname());
        holder.setText(R.id.tvOrderState, order.getOrderstatename());
        holder.setText(R.id.tvMoneyCount, String.valueOf(order.getRealpayamount()));
        ListView lv = holder.getView(R.id.lv_goods);
        // Both listeners capture the order object itself, not the row position, so a click always
        // refers to the order bound here.
        lv.setOnItemClickListener(new OrderDetailItemListener(this, order));
        lv.setAdapter(order.getAdapter(activity));
        // Runs after setAdapter so the nested goods list is sized for the items just attached.
        ViewMeasureUtil.setListViewHeight(lv);
        holder.getView(R.id.item).setOnClickListener(new OrderCardClickListener(this, order));
    }

    @Override
    public void onItemBound(ViewHolder holder, MallOrder order, int position) {
        // Buttons are built here rather than in bindView because they need the row position.
        addActionButtons((LinearLayout) holder.getView(R.id.lin_actions), order, position);
    }

    void addActionButtons(LinearLayout layout, MallOrder order, int position) {
        // Rows are recycled, so buttons from a previously bound order are removed first; otherwise
        // they would pile up.
        layout.removeAllViews();
        for (MallOrder.Action action : order.getActions()) {
            TextView button = (TextView) inflater.inflate(R.layout.mall_order_action, layout, false);
            button.setText(action.name);
            // 填写退货物流要从列表页启动（结果 4625 回到列表页），由 RefundDeliverClickListener 处理
            if ("buyer/order/refund/deliver".equals(action.url)) {
                button.setOnClickListener(new RefundDeliverClickListener(this, position, action.url, order));
            } else {
                button.setOnClickListener(new OrderActionClickListener(this, position, action.url, order));
            }
            layout.addView(button);
        }
    }

    /**
     * Every order request body starts as {"orderid": id}; callers add further keys to the returned
     * object.
     */
    static JSONObject params(long orderId) {
        JSONObject params = new JSONObject();
        params.put("orderid", orderId);
        return params;
    }

    void post(String path, JSONObject params) {
        // Replies come back to this helper's onSuccess or onError, not to the owner directly.
        new AsyncApiClient(activity, null).postJson(path, params.toJSONString(), this);
    }

    /** 先验证支付密码，再取支付参数 */
    void startPay() {
        PayHelper.request(activity, new PasswordDialog.OnPasswordListener() {
            @Override
            public void onPasswordEntered(String password) {
                // A null password posts nothing; otherwise the pay request carries orderid and
                // paypwd.
                if (password != null) {
                    JSONObject params = params(payOrder.orderid);
                    params.put("paypwd", password);
                    post("buyer/order/pay", params);
                }
            }
        });
    }

    /** 取消订单：先填写取消原因 */
    void cancelOrder(long orderId) {
        dialog = new Dialog(activity);
        dialog.setTitle("取消订单");
        dialog.setContentView(R.layout.mall_input_dialog);
        input = (EditText) dialog.findViewById(R.id.inputText);
        input.setHint("取消原因");
        OrderDialogButtonListener listener = new OrderDialogButtonListener(this, orderId);
        dialog.findViewById(R.id.button1).setOnClickListener(listener);
        dialog.findViewById(R.id.button2).setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Request body is orderid plus the dialog text as reason.
     */
    void submitDialogInput(long orderId, String text) {
        JSONObject params = params(orderId);
        params.put("reason", text);
        post("buyer/order/cancel", params);
    }

    void evaluateOrder(MallOrder order) {
        Intent intent = new Intent(activity, GoodsRemarkAddAct.class);
        intent.putExtra("KEY_ORDER_ID", order.orderid);
        // The remark screen gets the order id and its goods under KEY_ORDER_ID and KEY_GOODS_LIST.
        intent.putExtra("KEY_GOODS_LIST", order.getProducts());
        activity.startActivity(intent);
    }

    void createRefund(MallOrder order) {
        Intent intent = new Intent(activity, MallReturnApplyAct.class);
        intent.putExtra("orderid", order.orderid);
        activity.startActivity(intent);
    }

    void deleteOrder(long orderId) {
        post("buyer/order/delete", params(orderId));
    }

    void confirmOrder(final long orderId) {
        TipsDialog.showDialog(activity, "亲，请确认收到货后再点确定哦!", "取消", "确定", new TipsDialog.TipsListener() {
            @Override
            public void onConfirm() {
                post("buyer/order/confirm", params(orderId));
            }

            @Override
            public void onCancel() {
            }
        });
    }

    void showExpressInfo(MallOrder order) {
        Intent intent = new Intent(activity, ExpressDetailAct.class);
        // The id is sent as a string; ExpressDetailAct parses it back with Long.parseLong.
        intent.putExtra("KEY_ORDER_ID", order.orderid + "");
        activity.startActivity(intent);
    }

    void deleteRefundAmount(MallOrder order) {
        post("buyer/order/refund/amount_delete", params(order.orderid));
    }

    void remindOrder(long orderId) {
        post("buyer/order/remind", params(orderId));
    }

    /** 退货的物流（SellerExpressAct 的结果） */
    void deliverRefund(long orderId, Intent data) {
        // data is the SellerExpressAct result intent and must carry the company and expressno
        // extras.
        JSONObject params = params(orderId);
        params.put("company", data.getStringExtra("company"));
        params.put("expressno", data.getStringExtra("expressno"));
        post("buyer/order/refund/deliver", params);
    }

    /**
     * Static so it runs without an adapter instance; the reply goes straight to the given owner.
     */
    static void createRefundAmount(Activity activity, long orderId, ApiCallback owner) {
        new AsyncApiClient(activity, null).postJson("buyer/order/refund/amount_create", params(orderId).toJSONString(), owner);
    }

    /**
     * Same endpoint as createRefundAmount, but sent through ApiClient with form params and
     * answered to a ResultListener.
     */
    static void requestRefund(Activity activity, long orderId, ResultListener listener) {
        RequestParams params = new RequestParams();
        params.put("orderid", orderId);
        new ApiClient(activity).request("buyer/order/refund/amount_create", params, listener);
    }

    @Override
    public void onSuccess(String url, String response, Object tag) {
        // Remind and confirm are handled here and then still reported to the owner; pay returns
        // early because the refresh happens in onPayResult.
        switch (url) {
            case "buyer/order/remind":
                ToastUtil.showToast(activity, "提醒成功");
                break;
            case "buyer/order/confirm":
                // Uses the row recorded at click time to pick the order whose goods go to the
                // after-receipt screen.
                MallOrder order = getItem(selectedPosition);
                Intent intent = new Intent(activity, MallOrderAfterReceived.class);
                intent.putExtra("orderid", order.orderid);
                intent.putExtra("list", order.getProducts());
                activity.startActivity(intent);
                break;
            case "buyer/order/pay":
                // 支付由微信完成，结果回到 onPayResult
                Recharge pay = JsonUtil.parseObject(response, Recharge.class);
                // The reply is parsed as a Recharge, and its pay type, pay number and fee are
                // handed to PayHelper together with the fixed label.
                new PayHelper(1, activity, this).pay(pay.getPaytype(), pay.getOrderpayno(), pay.getPayfee(), "商城订单",
                        pay.getWeixinjsonparameters());
                return;
        }
        owner.onSuccess(url, response, tag);
    }

    @Override
    public void onError(String url, String message, Object tag) {
    }

    @Override
    public void onPayResult(boolean success) {
        ToastUtil.showToast(activity, success ? "支付成功" : "支付未完成，订单待付款");
        // The owner is told with url "pay" whether or not payment finished, so the page refreshes
        // either way.
        owner.onSuccess("pay", "", null);
    }
}
