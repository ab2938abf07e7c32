/*
 * Shows one seller order and lets the seller act on it according to its state. onCreate either
 * uses the order passed in or fetches it by id, and showOrder then fills the views and lets
 * showActions set up the two buttons. onClick uses the order's state to open a dialog or the
 * delivery popup. Their callbacks hold this activity and call setDeliveryType or postAction. Every
 * request reports back to onSuccess, which redraws after a fetch. After an action, onSuccess posts
 * a PageState, fetches the order again and shows a success dialog. orderData is the shared state:
 * every request reads its orderid from it.
 */
package com.quadavio.sop.act.home.seller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseViewHolderAdapter;
import com.quadavio.sop.common.ViewHolder;
import com.quadavio.sop.model.OrderProduct;
import com.quadavio.sop.model.OrderState;
import com.quadavio.sop.model.SellerOrderInfo;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.DateUtils;
import com.quadavio.sop.util.EditTipsDialog;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.TextUtil;
import com.quadavio.sop.util.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卖家订单详情: the order from a list row (INTENT_ORDER_INFO with its list's INTENT_CLASS_1/2) or
 * loaded by "orderid"; its actions post PageState so the order lists reload.
 */
public class OrderDetailAct extends Activity implements View.OnClickListener, ApiCallback {
    Context context;
    /**
     * The order on screen. Each /seller/order/info reply replaces it, and it supplies the orderid
     * for every action request.
     */
    SellerOrderInfo orderData;
    /**
     * Created anew each time showDeliveryPopup runs, replacing any earlier popup.
     */
    PopupWindow popupWindow;
    List<OrderProduct> goodsList;
    /**
     * The list's INTENT_CLASS_1 and INTENT_CLASS_2 values, 0 when absent. They are only passed on
     * in the PageState that onSuccess posts.
     */
    private int totalQueryType;
    private int queryType;
    /**
     * Set only by showDeliveryPopup. setDeliveryType reads the express number from it, so shipping
     * needs the popup to have been shown first.
     */
    private EditText expressInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_order_detail);
        context = this;
        findViewById(R.id.top_left).setOnClickListener(this);
        findViewById(R.id.btn_call).setOnClickListener(this);
        findViewById(R.id.btn_action1).setOnClickListener(this);
        findViewById(R.id.btn_action2).setOnClickListener(this);
        Intent intent = getIntent();
        totalQueryType = intent.getIntExtra("INTENT_CLASS_1", 0);
        queryType = intent.getIntExtra("INTENT_CLASS_2", 0);
        // A list row hands over the whole order, so no request is needed. Otherwise the order is
        // fetched by id, with 0 sent when "orderid" is missing, and showOrder waits for the reply.
        orderData = (SellerOrderInfo) intent.getSerializableExtra("INTENT_ORDER_INFO");
        if (orderData != null) {
            showOrder();
        } else {
            loadOrder(intent.getLongExtra("orderid", 0));
        }
    }

    /**
     * Posts {"orderid": id} to /seller/order/info. onSuccess parses the reply and redraws. The
     * same call runs again after each successful action, so the new state and buttons appear.
     */
    private void loadOrder(long orderid) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderid", orderid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncApiClient(this, null).postJson("/seller/order/info", json.toString(), this);
    }

    /**
     * Can run several times, once per reload. So every optional section is shown or hidden each
     * time, and the goods rows are rebuilt rather than appended.
     */
    private void showOrder() {
        SellerOrderInfo order = orderData;
        // For an order fetched here, productsList was filled by onSuccess from the raw products
        // field.
        goodsList = order.productsList;
        ((TextView) findViewById(R.id.tv_state)).setText(order.orderstatename);
        ((TextView) findViewById(R.id.tv_orderid)).setText("订单号：" + order.orderid);
        ((TextView) findViewById(R.id.tv_time)).setText("下单时间：" + (order.createtime != 0
                ? DateUtils.formatWithPattern(String.valueOf(order.createtime), "yyyy-MM-dd HH:mm:ss") : "--"));
        // With no buyer info, the buyer text and chat button keep whatever an earlier call or the
        // layout gave them.
        if (order.buyerinfoview != null) {
            ((TextView) findViewById(R.id.tv_buyer)).setText("买家：" + order.buyerinfoview.getNickname());
            findViewById(R.id.btn_chat).setOnClickListener(new ChatBuyerClickListener(this, order));
        }
        if (order.addressinfo != null) {
            ((TextView) findViewById(R.id.tv_consignee)).setText(order.addressinfo.getUsername() + "  "
                    + order.addressinfo.getPhone());
            ((TextView) findViewById(R.id.tv_address)).setText(order.addressinfo.getProvincename()
                    + order.addressinfo.getCityname() + order.addressinfo.getDistrictname()
                    + order.addressinfo.getAddress());
        }
        // Goods rows come from the adapter's getView and are added to a plain LinearLayout.
        // removeAllViews runs first so a reload does not show the goods twice.
        LinearLayout goodsLayout = (LinearLayout) findViewById(R.id.lin_goods);
        goodsLayout.removeAllViews();
        SellerOrderGoodsAdapter adapter = new SellerOrderGoodsAdapter(this, goodsList);
        adapter.setOnGoodsClickListener(new GoodsClickListener(this));
        for (int i = 0; i < adapter.getCount(); i++) {
            goodsLayout.addView(adapter.getView(i, null, goodsLayout));
        }
        ((TextView) findViewById(R.id.tv_total)).setText("商品金额：¥" + TextUtil.formatDecimal(order.totalamount));
        ((TextView) findViewById(R.id.tv_remark)).setText("留言：" + (order.userremark != null ? order.userremark : ""));
        findViewById(R.id.btn_copy).setOnClickListener(new CopyOrderInfoClickListener(this, order));
        TextView expressView = (TextView) findViewById(R.id.tv_express);
        // The express line exists only once expressinfo is present; otherwise it is removed from
        // the layout with GONE.
        if (order.expressinfo != null) {
            expressView.setVisibility(View.VISIBLE);
            // deliverytype 2 labels the number as urgent and any other value as normal, matching
            // setDeliveryType's 1 for normal and 2 for fast.
            expressView.setText((order.expressinfo.deliverytype == 2 ? "加急快递：" : "普通快递：") + order.expressinfo.expressno);
        } else {
            expressView.setVisibility(View.GONE);
        }
        View refundLayout = findViewById(R.id.lin_refund);
        // Both refundinfo and one of the three refund states are required. For example, a
        // REFUND_AMOUNT order with null refundinfo still gets the refund buttons but no refund
        // section.
        if (order.refundinfo != null && (order.orderstate == OrderState.REFUND_AMOUNT
                || order.orderstate == OrderState.REFUND_GOODS || order.orderstate == OrderState.REFUND_DELIVERED)) {
            refundLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_refund)).setText("退款金额：¥" + TextUtil.formatDecimal(order.refundinfo.amount)
                    + "\n原因：" + (order.refundinfo.reason != null ? order.refundinfo.reason : ""));
            GridView photos = (GridView) findViewById(R.id.gv_refund);
            photos.setAdapter(new RefundPhotoAdapter(this, order.refundinfo.phonearr));
            photos.setOnItemClickListener(new RefundImageItemClickListener(this, order.refundinfo));
        } else {
            refundLayout.setVisibility(View.GONE);
        }
        showActions(order.orderstate);
    }

    /** Action 1 and 2 by state: cancel; ship; agree or refuse a refund; confirm a return or refuse it. */
    private void showActions(int state) {
        Button action1 = (Button) findViewById(R.id.btn_action1);
        Button action2 = (Button) findViewById(R.id.btn_action2);
        // Start from action1 shown and action2 hidden. Each case changes only what differs, and
        // any other state hides both.
        action1.setVisibility(View.VISIBLE);
        action2.setVisibility(View.GONE);
        switch (state) {
            case OrderState.WAIT_PAY:
                action1.setText("取消订单");
                break;
            case OrderState.WAIT_SEND:
                action1.setText("发货");
                break;
            case OrderState.REFUND_AMOUNT:
                action1.setText("同意退款");
                // action2 keeps its layout text. A click on it always opens the refuse dialog in
                // onClick.
                action2.setVisibility(View.VISIBLE);
                break;
            case OrderState.REFUND_GOODS:
            case OrderState.REFUND_DELIVERED:
                action1.setText("确认退货");
                action2.setVisibility(View.VISIBLE);
                break;
            default:
                action1.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                finish();
                break;
            case R.id.btn_call:
                if (orderData != null && orderData.addressinfo != null) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderData.addressinfo.getPhone())));
                }
                break;
            case R.id.btn_action1:
                // Mirrors the switch in showActions. The default branch covers REFUND_GOODS and
                // REFUND_DELIVERED, the remaining states for which showActions shows action1.
                switch (orderData.orderstate) {
                    case OrderState.WAIT_PAY: {
                        // The reason typed here goes to CancelOrderCallback, which holds this
                        // activity so it can send the request.
                        EditTipsDialog dialog = EditTipsDialog.showDialog(this, "取消订单", "请输入取消原因", "确定");
                        dialog.setInputListener(new CancelOrderCallback(this));
                        dialog.show();
                        break;
                    }
                    case OrderState.WAIT_SEND:
                        showDeliveryPopup();
                        break;
                    case OrderState.REFUND_AMOUNT:
                        // Confirming leads to RefundAmountAgreeCallback, which holds this
                        // activity. The cancel button sends nothing.
                        TipsDialog.showDialog(this, "同意退款", "确定同意退款给买家吗？", "取消", "确定",
                                new RefundAmountAgreeCallback(this));
                        break;
                    default:
                        TipsDialog.showDialog(this, "确认退货", "确定已收到退货并退款给买家吗？", "取消", "确定",
                                new RefundConfirmCallback(this));
                        break;
                }
                break;
            // action2 is shown only for the refund states, so here it always means refusing the
            // refund, with a typed reason.
            case R.id.btn_action2: {
                EditTipsDialog dialog = EditTipsDialog.showDialog(this, "拒绝退款", "请输入拒绝原因", "确定");
                dialog.setInputListener(new RefundUnagreeCallback(this));
                dialog.show();
                break;
            }
        }
    }

    private void showDeliveryPopup() {
        View view = getLayoutInflater().inflate(R.layout.seller_order_delivery, null);
        RadioButton normalButton = (RadioButton) view.findViewById(R.id.btn_normal);
        RadioButton fastButton = (RadioButton) view.findViewById(R.id.btn_fast);
        expressInput = (EditText) view.findViewById(R.id.et_express_no);
        // One listener serves both radio buttons and the confirm button. It holds the two buttons
        // so it can tell which delivery type is chosen.
        View.OnClickListener listener = new DeliveryTypeClickListener(this, normalButton, fastButton);
        normalButton.setOnClickListener(listener);
        fastButton.setOnClickListener(listener);
        view.findViewById(R.id.button1).setOnClickListener(listener);
        // The true argument makes the popup focusable, so the express EditText inside it can take
        // keyboard input.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here fully transparent colour 0, is what lets a focusable
        // PopupWindow close on an outside touch or the back key on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The btn_action1 view only supplies the window to attach to; Gravity.BOTTOM with offsets
        // 0, 0 pins the popup to the screen's bottom edge.
        popupWindow.showAtLocation((View) findViewById(R.id.btn_action1), Gravity.BOTTOM, 0, 0);
    }

    /** Ships the order with the delivery type picked (1 normal, 2 fast) and the express number typed. */
    void setDeliveryType(int type) {
        // Example body: {"orderid":123,"deliverytype":2,"expressno":"SF001"}. An empty express
        // field is sent as an empty string without any check.
        JSONObject json = orderJson();
        try {
            json.put("deliverytype", type);
            json.put("expressno", expressInput.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncApiClient(this, null).postJson("/seller/order/deliver", json.toString(), this);
    }

    void postAction(String path) {
        postAction(path, null);
    }

    /**
     * Adds "reason" only when text is non-null. A null leaves the key out, while an empty string
     * sends an empty reason.
     */
    void postAction(String path, String text) {
        JSONObject json = orderJson();
        if (text != null) {
            try {
                json.put("reason", text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        new AsyncApiClient(this, null).postJson(path, json.toString(), this);
    }

    /**
     * Base body for every action. It reads orderData, so it needs the order to be loaded.
     */
    private JSONObject orderJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("orderid", orderData.orderid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void onSuccess(String method, String result, Object tag) {
        // The fetch reply is told apart from action replies only by its path. Every other path
        // counts as a successful action.
        if ("/seller/order/info".equals(method)) {
            SellerOrderInfo info = JsonUtil.parseObject(result, SellerOrderInfo.class);
            // If parsing fails, the old order and screen stay as they were.
            if (info != null) {
                // products arrives untyped. It is serialized back to JSON, parsed as OrderProduct
                // entries, then cleared so that only productsList is used.
                info.productsList = JsonUtil.parseList(JsonUtil.toJson(info.products), OrderProduct.class);
                info.products = null;
                info.parseExpress();
                orderData = info;
                showOrder();
            }
            return;
        }
        // The lists of this order's tab reload; the counts of the others follow.
        PageState state = new PageState();
        // Page 0 asks for the first page again. total and pageSize here carry the INTENT_CLASS_1
        // and INTENT_CLASS_2 values, not a count or a size.
        state.setPageNo(0);
        state.setTotal(totalQueryType);
        state.setPageSize(queryType);
        EventBus.getDefault().post(state);
        // The order is fetched again so the new state and its buttons replace the old ones.
        loadOrder(orderData.orderid);
        // The OK button of the success dialog is handled by OrderDetailCallback, which holds this
        // activity.
        TipsDialog dialog = new TipsDialog(this, "提示", "操作成功", "确定");
        dialog.setListener(new OrderDetailCallback(this));
        dialog.show();
    }

    /**
     * Failures show nothing, and the screen keeps its last state.
     */
    @Override
    public void onError(String method, String result, Object tag) {
    }

    /**
     * One seller_refund_photo_item per URL in refundinfo.phonearr, with each URL loaded into
     * iv_img.
     */
    static class RefundPhotoAdapter extends BaseViewHolderAdapter<String> {
        RefundPhotoAdapter(Activity activity, List<String> urls) {
            super(activity, urls, R.layout.seller_refund_photo_item);
        }

        @Override
        public void bindView(ViewHolder holder, String url) {
            holder.loadImage(R.id.iv_img, url);
        }
    }
}
