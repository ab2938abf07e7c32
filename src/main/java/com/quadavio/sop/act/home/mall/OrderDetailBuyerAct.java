/*
 * Loads one buyer order from buyer/order/info using the id in the intent, then fills in the
 * status, address, shop, amount, time and goods views. An OrderActionHelper wrapping a one-item
 * list builds the action buttons. Confirm-received, refund and return undo, refund request and
 * return delivery are then rerouted to this activity; the other actions keep the helper's
 * listeners. Any reply other than the info load posts EventType(7, 0) to the event bus and reloads
 * the order, so the screen always redraws from server data.
 */
package com.quadavio.sop.act.home.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.home.seller.SellerExpressAct;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.EventType;
import com.quadavio.sop.model.MallOrder;
import com.quadavio.sop.model.SellerOrderInfo;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.DateUtils;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.StringPickerPopup;
import com.quadavio.sop.util.TipsDialog;
import com.quadavio.sop.util.ViewMeasureUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 买家的订单详情：订单、收货地址、商品和当前可做的操作
 */
public class OrderDetailBuyerAct extends ThemeActivity implements ApiCallback, View.OnClickListener {

    OrderDetailBuyerAct context;
    long orderId;
    MallOrder currentOrder;
    OrderActionHelper helper;

    /**
     * Refund reasons: the picked index plus one is sent as reasontype, and its text starts the
     * reason string.
     */
    String[] pickerItems = {"不想要了", "卖家缺货", "拍错了", "其他"};
    /**
     * Starts at 0, matching the first item that onCreate puts in pickerText.
     */
    int selectedIndex;
    TextView pickerText;
    StringPickerPopup picker;
    StringPickerPopup.StringCallback pickerCallback;

    Dialog inputDialog;
    EditText inputEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.order_detail_buyer);
        setTopTitle("订单详情");
        // Falls back to 0 when the extra is missing, and load then asks for order 0.
        orderId = getIntent().getLongExtra("orderid", 0);
        pickerText = (TextView) findViewById(R.id.tv_reason);
        pickerText.setText(pickerItems[0]);
        pickerCallback = new OrderDetailSelectCallback(this);
        findViewById(R.id.lin_reason).setOnClickListener(new OrderDetailPickerClickListener(this));
        findViewById(R.id.btn_service).setOnClickListener(this);
        load();
    }

    void load() {
        new AsyncApiClient(this, null).postJson("buyer/order/info", OrderActionHelper.params(orderId).toJSONString(), this);
    }

    void show(String response) {
        // The same JSON is parsed twice: as MallOrder for the order fields and actions, and as
        // SellerOrderInfo for the address block.
        currentOrder = JsonUtil.parseObject(response, MallOrder.class);
        SellerOrderInfo info = JsonUtil.parseObject(response, SellerOrderInfo.class);
        ((TextView) findViewById(R.id.tv_state)).setText(currentOrder.getOrderstatename());
        ((TextView) findViewById(R.id.tv_username)).setText(info.addressinfo.getUsername() + "  " + info.addressinfo.getPhone());
        ((TextView) findViewById(R.id.tv_address)).setText(info.addressinfo.getProvincename() + info.addressinfo.getCityname()
                + info.addressinfo.getDistrictname() + info.addressinfo.getAddress());
        ((TextView) findViewById(R.id.tv_shopname)).setText(currentOrder.getShopname());
        // The chat button needs the SellerOrderInfo, so it is wired on each show instead of in
        // onCreate.
        findViewById(R.id.btn_chat).setOnClickListener(new ShopChatClickListener(this, info));
        ((TextView) findViewById(R.id.tv_amount)).setText("￥" + currentOrder.getRealpayamount());
        ((TextView) findViewById(R.id.tv_orderno)).setText(String.valueOf(currentOrder.orderid));
        ((TextView) findViewById(R.id.tv_time)).setText(DateUtils.formatLongTimestamp(currentOrder.getCreatetime()));
        ListView goods = (ListView) findViewById(R.id.lv_goods);
        goods.setAdapter(currentOrder.getAdapter(this));
        ViewMeasureUtil.setListViewHeight(goods);

        // The helper takes a list, so the single order is wrapped; its fragment is null, which is
        // why refund delivery is rerouted here below.
        ArrayList<MallOrder> list = new ArrayList<MallOrder>();
        list.add(currentOrder);
        helper = new OrderActionHelper(this, list, null, this);
        LinearLayout actions = (LinearLayout) findViewById(R.id.lin_actions);
        helper.addActionButtons(actions, currentOrder, 0);
        // The reason row is hidden on every show and reappears only when the order offers a refund
        // request.
        findViewById(R.id.lin_reason).setVisibility(View.GONE);
        // 确认收货、退款和退货的撤销、退款申请、填写退货物流由本页处理，其余操作同列表
        for (int i = 0; i < actions.getChildCount(); i++) {
            // Relies on addActionButtons adding exactly one child per action in order, so child i
            // matches action i.
            String url = currentOrder.getActions().get(i).url;
            switch (url) {
                case "buyer/order/refund/amount_create":
                    // No break: after showing the reason row it falls through, so this button is
                    // tagged and rewired like the others.
                    findViewById(R.id.lin_reason).setVisibility(View.VISIBLE);
                case "buyer/order/confirm":
                case "buyer/order/refund/amount_delete":
                case "buyer/order/refund/delete":
                case "buyer/order/refund/deliver":
                    // The tag carries the action url for the switch in onClick.
                    actions.getChildAt(i).setTag(url);
                    actions.getChildAt(i).setOnClickListener(this);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_service) {
            openActivity(MallRefundCustomerActivity.class);
            return;
        }
        // Apart from btn_service, the only views using this listener are the action buttons tagged
        // in show, so the tag is set here.
        switch ((String) v.getTag()) {
            case "buyer/order/confirm":
                TipsDialog.showDialog(this, "亲，请确认收到货后再点确定哦!", "取消", "确定", new OrderDetailActionCallback(this));
                break;
            case "buyer/order/refund/amount_delete":
                // Same callback class for both undos; 0 goes with the refund prompt and 1 with the
                // return prompt.
                TipsDialog.showDialog(this, "确定撤销退款申请吗？", "取消", "确定", new RefundDeleteCallback(this, orderId, 0));
                break;
            case "buyer/order/refund/delete":
                TipsDialog.showDialog(this, "确定撤销退货申请吗？", "取消", "确定", new RefundDeleteCallback(this, orderId, 1));
                break;
            case "buyer/order/refund/amount_create":
                inputDialog = new Dialog(this);
                inputDialog.setTitle("申请退款");
                inputDialog.setContentView(R.layout.mall_input_dialog);
                inputEdit = (EditText) inputDialog.findViewById(R.id.inputText);
                inputEdit.setHint("退款说明");
                OrderDetailDialogClickListener listener = new OrderDetailDialogClickListener(this);
                inputDialog.findViewById(R.id.button1).setOnClickListener(listener);
                inputDialog.findViewById(R.id.button2).setOnClickListener(listener);
                inputDialog.show();
                break;
            case "buyer/order/refund/deliver":
                // Request code 4625 is matched in onActivityResult, which submits the express data
                // through the helper.
                startActivityForResult(new Intent(this, SellerExpressAct.class), 4625);
                break;
        }
    }

    /** 确认收货 */
    void handleOrder(MallOrder order) {
        // Sent through the helper, so the helper's onSuccess opens the after-receipt screen for
        // row 0 (the only order) before passing the reply here.
        helper.post("buyer/order/confirm", OrderActionHelper.params(order.orderid));
    }

    /** 申请退款：原因取自选择器，说明为输入的文字 */
    void submitInput(String text) {
        JSONObject params = OrderActionHelper.params(orderId);
        // Example: picking 卖家缺货 (index 1) sends reasontype 2 and a reason of "卖家缺货 " followed by
        // the typed text.
        params.put("reasontype", selectedIndex + 1);
        params.put("reason", pickerItems[selectedIndex] + " " + text);
        // Posted directly rather than through the helper, so the reply comes straight to this
        // onSuccess.
        new AsyncApiClient(this, null).postJson("buyer/order/refund/amount_create", params.toJSONString(), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other codes, or with a cancelled express screen, are ignored.
        if (requestCode == 4625 && resultCode == Activity.RESULT_OK) {
            helper.deliverRefund(orderId, data);
        }
    }

    @Override
    public void onSuccess(String url, String response, Object tag) {
        // Only the info reply redraws the page; every other url is the reply to an action.
        if ("buyer/order/info".equals(url)) {
            show(response);
        } else {
            // 操作成功：刷新订单列表和本页
            EventBus.getDefault().post(new EventType(7, 0));
            load();
        }
    }

    @Override
    public void onError(String url, String message, Object tag) {
    }
}
