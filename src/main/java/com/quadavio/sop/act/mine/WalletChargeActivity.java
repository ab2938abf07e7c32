/*
 * Lets the user either top up their account balance or buy gold or green beans, then pays through
 * WeChat or Alipay. A category index (0 balance, 1 gold, 2 green) picks which inputs updateView
 * shows and which order submitPayment creates. Bean amounts come from a dictionary query. Every
 * order request reports to rechargeCallback, and startPay then hands the returned order to the
 * chosen payment SDK. The SDK's outcome arrives as a local broadcast. handlePayResult then asks
 * the server to confirm the order saved in orderNo, and verifyCallback gets the answer. The
 * activity needs a WealthInfo extra for exchange rates and closes at once without one.
 */
package com.quadavio.sop.act.mine;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.dialog.LoadingDialog;
import com.quadavio.sop.dialog.StringWheelDialog;
import com.quadavio.sop.item.WealthInfo;
import com.quadavio.sop.model.ExternalPayResult;
import com.quadavio.sop.model.Recharge;
import com.quadavio.sop.network.CommonTask;
import com.quadavio.sop.wallet.WalletApi;
import com.quadavio.sop.pay.alipay.AliPayHelper;
import com.quadavio.sop.util.LocalBroadcastUtil;
import com.quadavio.sop.util.RoundingUtils;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.wxapi.WeixinPayHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class WalletChargeActivity extends ThemeActivity {
    private WealthInfo wealthInfo;
    private TextView categoryView;
    private RelativeLayout chargeAmountLayout;
    private EditText chargeAmountInput;
    private TextView chargeTipView;
    private RelativeLayout beanAmountLayout;
    private ImageView beanIcon;
    TextView beanHintView;
    TextView beanAmountView;
    private TextView payAmountView;
    private Button weixinButton;
    private Button alipayButton;

    StringWheelDialog categoryDialog;
    StringWheelDialog beanDialog;
    private ArrayList<String> categoryItems;
    ArrayList<String> goldBeanOptions;
    ArrayList<String> greenBeanOptions;
    /**
     * Index into categoryItems: 0 tops up the balance, 1 buys gold beans, 2 buys green beans;
     * updateView, submitPayment and handlePayResult all branch on it.
     */
    int category;
    /**
     * One amount shared by all categories: yuan for a top-up, bean count for a purchase. Switching
     * category may reset it to the first bean option.
     */
    int amount;
    /**
     * 1 selects WeChat Pay and 2 selects Alipay in startPay; WeChat is the default.
     */
    int payType = 1;
    /**
     * Order number from the last order created; kept so the payment broadcast can be checked
     * against the server.
     */
    private long orderNo;

    LoadingDialog loadingDialog;

    private WeakCallbackTask.ResultCallback<Recharge> rechargeCallback =
            new ChargeRechargeCallback(this);

    private BroadcastReceiver payCallbackReceiver = new ChargeResultReceiver(this);

    private WeakCallbackTask.ResultCallback<Integer> verifyCallback =
            new ChargeResultCallback(this);

    /**
     * Set to true in onDestroy; package-private, so other classes in this package can read it.
     */
    boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_charge);
        wealthInfo = (WealthInfo) getIntent().getSerializableExtra("wealth_info");
        // Without wealth info there are no exchange rates for the price, so the screen closes
        // before any view is set up or receiver registered.
        if (wealthInfo == null) {
            ToastUtil.show("还没获取到钱包余额信息");
            finish();
            return;
        }

        initViews();
        // Both the WeChat and Alipay results come back as local broadcasts on these two actions
        // and are handled by the same receiver.
        LocalBroadcastUtil.getInstance().registerReceiver(payCallbackReceiver,
                "wx_pay_callback", "ali_pay_callback");
        loadBeanOptions();
    }

    private void initViews() {
        setTopTitle("充值&购买豆");

        categoryView = (TextView) findViewById(R.id.tv_category);
        chargeAmountLayout = (RelativeLayout) findViewById(R.id.layout_charge_amount);
        chargeAmountInput = (EditText) findViewById(R.id.et_charge_amount);
        chargeTipView = (TextView) findViewById(R.id.tv_charge_tip);
        beanAmountLayout = (RelativeLayout) findViewById(R.id.layout_bean_amount);
        beanIcon = (ImageView) findViewById(R.id.iv_bean);
        beanHintView = (TextView) findViewById(R.id.tv_bean_hint);
        beanAmountView = (TextView) findViewById(R.id.tv_bean_amount);
        payAmountView = (TextView) findViewById(R.id.tv_pay_amount);
        loadingDialog = new LoadingDialog(this);

        categoryItems = new ArrayList<>();
        categoryItems.add("账户余额充值");
        categoryItems.add("购买金豆");
        categoryItems.add("购买绿豆");
        categoryDialog = new StringWheelDialog(this);
        categoryDialog.setItems(categoryItems);
        categoryDialog.setOnWheelSelectListener(new WalletChargeTypeCallback(this));
        greenBeanOptions = new ArrayList<>();
        goldBeanOptions = new ArrayList<>();
        beanDialog = new StringWheelDialog(this);
        beanDialog.setOnWheelSelectListener(new WalletChargeAmountCallback(this));

        findViewById(R.id.layout_category).setOnClickListener(new WalletChargeCategoryClick(this));
        beanAmountLayout.setOnClickListener(new WalletChargeBeanAmountClick(this));

        weixinButton = (Button) findViewById(R.id.btn_weixin);
        weixinButton.setOnClickListener(new ChargeWxClickListener(this));
        alipayButton = (Button) findViewById(R.id.btn_alipay);
        alipayButton.setOnClickListener(new ChargeAliClickListener(this));
    }

    final void updateView() {
        if (category == 0) {
            categoryView.setText(categoryItems.get(0));
            chargeAmountLayout.setVisibility(View.VISIBLE);
            chargeTipView.setVisibility(View.VISIBLE);
            beanAmountLayout.setVisibility(View.GONE);
            payAmountView.setVisibility(View.GONE);
        } else if (category == 1) {
            categoryView.setText(categoryItems.get(1));
            chargeAmountLayout.setVisibility(View.GONE);
            chargeTipView.setVisibility(View.GONE);
            beanAmountLayout.setVisibility(View.VISIBLE);
            payAmountView.setVisibility(View.VISIBLE);
            beanIcon.setImageResource(R.drawable.ic_gold_bean);
            beanDialog.setItems(goldBeanOptions);
            // If the current amount is not one of this category's options, it is reset to the
            // first one. For example, amount 0 with options ["10","50"] becomes 10 and shows
            // "10个". With no options loaded yet, the old amount is kept.
            if (goldBeanOptions.size() > 0) {
                if (!goldBeanOptions.contains(amount + "")) {
                    amount = Integer.parseInt(goldBeanOptions.get(0));
                    beanAmountView.setText(amount + "个");
                    beanHintView.setVisibility(View.GONE);
                }
            }
            // The price is the bean count times the gold rate, rounded by RoundingUtils: 10 beans
            // at a rate of 0.5 passes 5.0 to round.
            String payAmountStr = "应付：<font color='#F25B62'>¥ "
                    + RoundingUtils.round(amount * wealthInfo.getExchargerate().getJindou2rmb())
                    + "</font>";
            payAmountView.setText(Html.fromHtml(payAmountStr));
        } else if (category == 2) {
            categoryView.setText(categoryItems.get(2));
            chargeAmountLayout.setVisibility(View.GONE);
            chargeTipView.setVisibility(View.GONE);
            beanAmountLayout.setVisibility(View.VISIBLE);
            payAmountView.setVisibility(View.VISIBLE);
            beanIcon.setImageResource(R.drawable.ic_green_bean);
            beanDialog.setItems(greenBeanOptions);
            if (greenBeanOptions.size() > 0) {
                if (!greenBeanOptions.contains(amount + "")) {
                    amount = Integer.parseInt(greenBeanOptions.get(0));
                    beanAmountView.setText(amount + "个");
                    beanHintView.setVisibility(View.GONE);
                }
            }
            String payAmountStr = "应付：<font color='#F25B62'>¥ "
                    + RoundingUtils.round(amount * wealthInfo.getExchargerate().getLvdou2rmb())
                    + "</font>";
            payAmountView.setText(Html.fromHtml(payAmountStr));
        }
    }

    final void submitPayment() {
        // Any category outside 0 to 2 submits nothing.
        switch (category) {
            case 0:
                submitRecharge();
                break;
            case 1:
                buyGoldBeans();
                break;
            case 2:
                buyGreenBeans();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Unregisters the pay-result receiver that onCreate registered.
        LocalBroadcastUtil.getInstance().unregisterReceiver(payCallbackReceiver);
    }

    private void submitRecharge() {
        // Input is trimmed first; an empty value or one that is not an integer both show the same
        // "enter an amount" toast and stop.
        String amountStr = chargeAmountInput.getText().toString().trim();
        // 检查
        if (TextUtils.isEmpty(amountStr)) {
            ToastUtil.show("请填写充值金额");
            return;
        }
        try {
            amount = Integer.parseInt(amountStr);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("请填写充值金额");
            return;
        }
        // Amounts above 10000 are rejected here, before any request is made.
        if (amount > 10000) {
            ToastUtil.show("本次最多充值10000元");
            return;
        }

        // The loading dialog stays up across the order request and the payment app; it is
        // dismissed in handlePayResult when a payment fails.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        WalletApi.recharge(payType, amount).setCallback(rechargeCallback).execute();
    }

    private void buyGoldBeans() {
        // A bean amount of 0 means no option has been picked yet, for example before the
        // dictionary has loaded.
        if (amount == 0) {
            ToastUtil.show("请选择购买数量");
            return;
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        WalletApi.buyGold(payType, amount).setCallback(rechargeCallback).execute();
    }

    private void buyGreenBeans() {
        if (amount == 0) {
            ToastUtil.show("请选择购买数量");
            return;
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        WalletApi.buyGreen(payType, amount).setCallback(rechargeCallback).execute();
    }

    void startPay(Recharge rechargeInfo) {
        Log.i("wallet pay", "begin pay order = " + rechargeInfo.getOrderpayno());
        // Saved before the payment app opens because the broadcast that reports the result does
        // not carry the order number.
        orderNo = rechargeInfo.getOrderpayno();
        switch (payType) {
            case 1:
                new WeixinPayHelper().startPay(this, rechargeInfo.getWeixinjsonparameters());
                break;
            case 2:
                // Alipay gets the fee as text and the order number from the server's order; WeChat
                // gets its prepared parameters as one block.
                new AliPayHelper().pay(this, "充值", "充值", rechargeInfo.getPayfee() + "",
                        rechargeInfo.getOrderpayno());
                break;
        }
    }

    void handlePayResult(Intent intent) {
        ExternalPayResult payResult = (ExternalPayResult) intent
                .getSerializableExtra("pay_result");
        Log.i("paycallback", payResult.toString());
        // An error code of 0 from the payment SDK is treated as paid, but the order is still
        // confirmed by the server. A top-up uses the recharge check, and both bean purchases use
        // the pay check.
        if (payResult.getErrCode() == 0) {
            if (category == 0) {
                queryRechargeStatus(orderNo);
            } else {
                queryBeanOrderStatus(orderNo);
            }
        } else {
            loadingDialog.dismiss();
            ToastUtil.show("支付失败");
        }
    }

    private void queryRechargeStatus(long orderNo) {
        WalletApi.verifyRecharge(orderNo).setCallback(verifyCallback).execute();
    }

    private void queryBeanOrderStatus(long orderNo) {
        WalletApi.verifyPay(orderNo).setCallback(verifyCallback).execute();
    }

    private WeakCallbackTask.ResultCallback<HashMap<String, Object>> optionsCallback =
            new WalletChargeDataCallback(this);

    final void loadBeanOptions() {
        // Queries the server dictionary; the result goes to optionsCallback, which is where the
        // bean amount lists are filled.
        CommonTask.queryDic().setCallback(optionsCallback).execute();
    }
}
