/*
 * Order confirmation for the goods list passed in the goods extra. The address, invoice and coupon
 * rows start child screens for a result, and onActivityResult stores what comes back; a coupon
 * also recalculates the total. Commit needs an address and posts buyer/order/create, and the
 * create response starts the pay password step through PayHelper.request. doWxPay then posts
 * buyer/order/pay with the saved orderId, and that response hands the pay data to PayHelper, whose
 * result ends in onPayResult.
 */
package com.quadavio.sop.act.home.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.home.mall.address.MallAddressAct;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.EventType;
import com.quadavio.sop.mall.list.MallCartGoodsAdapter;
import com.quadavio.sop.model.Address;
import com.quadavio.sop.model.DiscountTicket;
import com.quadavio.sop.model.MallCartGoods;
import com.quadavio.sop.model.Recharge;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.PayHelper;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ViewMeasureUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 确认订单：商品、收货地址、发票、优惠券，提交后验证支付密码并付款
 */
public class MallOrderCommitAct extends ThemeActivity implements View.OnClickListener, ApiCallback,
        PayHelper.PayResultListener {

    ArrayList<MallCartGoods> goods;
    Address address;
    /**
     * The invoice fields stay null until the invoice screen returns, and are sent as they are.
     */
    String invoiceTitle;
    String invoiceType;
    DiscountTicket ticket;
    /**
     * Set from the create response; the pay request needs it, so payment can only follow a created
     * order.
     */
    long orderId;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_order_commit);
        setTopTitle("确认订单");
        goods = (ArrayList<MallCartGoods>) getIntent().getSerializableExtra("goods");
        ListView lv = (ListView) findViewById(R.id.lv_goods);
        lv.setAdapter(new MallCartGoodsAdapter(this, goods));
        ViewMeasureUtil.setListViewHeight(lv);
        findViewById(R.id.lin_address).setOnClickListener(this);
        findViewById(R.id.lin_invoice).setOnClickListener(this);
        findViewById(R.id.lin_coupon).setOnClickListener(this);
        findViewById(R.id.btn_commit).setOnClickListener(this);
        showTotal();
    }

    /**
     * Sums price times count, then subtracts the coupon but never goes below zero; for example,
     * 12.5×2 plus 5×1 is 30, and a 40 coupon gives 0 rather than -10.
     */
    void showTotal() {
        float total = 0;
        for (MallCartGoods g : goods) {
            total += g.getRealprice() * g.getGoodscount();
        }
        if (ticket != null) {
            total = Math.max(0, total - ticket.getDisaccount());
        }
        ((TextView) findViewById(R.id.tv_total)).setText("合计：￥" + total);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_address:
                Intent pick = new Intent(this, MallAddressAct.class);
                pick.putExtra("isSelect", true);
                // Request codes 1 to 3 match the branches of onActivityResult.
                startActivityForResult(pick, 1);
                break;
            case R.id.lin_invoice:
                startActivityForResult(new Intent(this, InvoiceAddAct.class), 2);
                break;
            case R.id.lin_coupon:
                Intent coupon = new Intent(this, MallCouponAct.class);
                coupon.putExtra("isUse", true);
                coupon.putExtra("index", 0);
                startActivityForResult(coupon, 3);
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled child screen may return no data, so nothing is read unless the result is OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Shows the name and phone on one line, and the address parts joined with no
                // separators on the next.
                address = (Address) data.getSerializableExtra("item");
                ((TextView) findViewById(R.id.tv_address)).setText(address.getUsername() + "  " + address.getPhone() + "\n"
                        + address.getProvincename() + address.getCityname() + address.getDistrictname() + address.getAddress());
                break;
            case 2:
                invoiceTitle = data.getStringExtra("invoiceTitle");
                invoiceType = data.getStringExtra("invoiceType");
                ((TextView) findViewById(R.id.tv_invoice)).setText(invoiceType + " " + invoiceTitle);
                break;
            case 3:
                ticket = (DiscountTicket) data.getSerializableExtra("item");
                ((TextView) findViewById(R.id.tv_coupon)).setText(ticket.getTitle() + " -￥" + ticket.getDisaccount());
                // Only the coupon changes the total, so only this branch recalculates it.
                showTotal();
                break;
        }
    }

    void commit() {
        // The address is the only required choice; the invoice and coupon may be left empty.
        if (address == null) {
            showToast("请选择收货地址");
            return;
        }
        JSONArray list = new JSONArray();
        for (MallCartGoods g : goods) {
            JSONObject item = new JSONObject();
            item.put("goodsid", g.getGoodsid());
            item.put("skuid", g.getSkuid());
            item.put("goodscount", g.getGoodscount());
            list.add(item);
        }
        JSONObject params = new JSONObject();
        params.put("goods", list);
        // The whole Address object is put in, so fastjson serialises all of its readable
        // properties.
        params.put("address", address);
        params.put("invoicetitle", invoiceTitle);
        params.put("invoicetype", invoiceType);
        // Sends 0 when no coupon was chosen.
        params.put("ticketid", ticket == null ? 0 : ticket.getTicketid());
        params.put("remark", ((EditText) findViewById(R.id.et_remark)).getText().toString());
        new AsyncApiClient(this, null).postJson("buyer/order/create", params.toJSONString(), this);
    }

    /** 支付密码验证后付款；password 为 null 时验证失败 */
    void doWxPay(String password) {
        if (password != null) {
            JSONObject params = OrderActionHelper.params(orderId);
            params.put("paypwd", password);
            new AsyncApiClient(this, null).postJson("buyer/order/pay", params.toJSONString(), this);
        }
    }

    @Override
    public void onSuccess(String url, String response, Object tag) {
        switch (url) {
            case "buyer/order/create":
                // The new order id is kept before the password step so that doWxPay can use it.
                orderId = JSONObject.parseObject(response).getLongValue("orderid");
                EventBus.getDefault().post(new EventType(2));
                PayHelper.request(this, new CommitResultCallback(this));
                break;
            case "buyer/order/pay":
                Recharge pay = JsonUtil.parseObject(response, Recharge.class);
                // The pay response is read as Recharge, and its pay type, number, fee and
                // parameters go to PayHelper.
                new PayHelper(1, this, this).pay(pay.getPaytype(), pay.getOrderpayno(), pay.getPayfee(), "商城订单",
                        pay.getWeixinjsonparameters());
                break;
        }
    }

    @Override
    public void onError(String url, String message, Object tag) {
    }

    @Override
    public void onPayResult(boolean success) {
        // Either outcome posts the same event as order creation, and FinishCommitRunnable is
        // posted to run 1500 ms later, after the toast has shown.
        showToast(success ? "支付成功" : "支付未完成，订单待付款，可在我的订单中继续付款");
        EventBus.getDefault().post(new EventType(2));
        getWindow().getDecorView().postDelayed(new FinishCommitRunnable(this), 1500);
    }
}
