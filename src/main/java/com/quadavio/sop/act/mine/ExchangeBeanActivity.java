/*
 * Runs the exchange screen with three wheel dialogs for type, amount and payer, each with its own
 * listener. ExchangePayerListener stores payerIndex and calls loadData, which recomputes the
 * labels, payType and the cost. loadOptions starts a dictionary query whose reply goes to
 * ExchangeLoadCallback. Submit asks for the pay password through PayHelper and hands it to the
 * gold or the green password callback. That callback makes the wallet call with the current
 * payType and amount, and every result goes to the shared resultCallback.
 */
package com.quadavio.sop.act.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.dialog.LoadingDialog;
import com.quadavio.sop.dialog.StringWheelDialog;
import com.quadavio.sop.item.WealthInfo;
import com.quadavio.sop.network.CommonTask;
import com.quadavio.sop.util.PayHelper;
import com.quadavio.sop.util.RoundingUtils;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

import java.util.ArrayList;

/**
 * Exchanges the balance for gold beans, or the balance or gold beans for green beans, after the
 * pay password. exchangeType 0 is gold and 1 green; payerIndex picks what pays (0 the balance,
 * 1 gold beans), which is sent as the pay type 3 or 4.
 */
public class ExchangeBeanActivity extends ThemeActivity {
    int exchangeType;
    int amount;
    int payerIndex;
    /**
     * Starts at 3, meaning the balance pays; loadData derives it again from payerIndex.
     */
    int payType = 3;
    /**
     * Amount choices as text, one list per exchange type. Both start empty, and loadData picks the
     * list for the current type.
     */
    ArrayList<String> jindouOptions = new ArrayList<>();
    ArrayList<String> lvdouOptions = new ArrayList<>();
    TextView amountView;
    View amountHintView;
    TextView typeView;
    TextView payView;
    TextView costView;
    StringWheelDialog pickerDialog;
    StringWheelDialog payerDialog;
    StringWheelDialog typeDialog;
    LoadingDialog loadingDialog;
    WealthInfo wealthInfo;
    WeakCallbackTask.ResultCallback<Integer> resultCallback = new ExchangeResultCallback(this);
    boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_bean);
        setTopTitle("兑换");
        // Null if the extra is absent; loadData then shows no cost.
        wealthInfo = (WealthInfo) getIntent().getSerializableExtra("wealth_info");
        loadingDialog = new LoadingDialog(this);
        typeView = (TextView) findViewById(R.id.tv_type);
        amountView = (TextView) findViewById(R.id.tv_amount);
        amountHintView = findViewById(R.id.tv_amount_hint);
        payView = (TextView) findViewById(R.id.tv_pay);
        costView = (TextView) findViewById(R.id.tv_cost);

        ArrayList<String> types = new ArrayList<>();
        types.add("金豆");
        types.add("绿豆");
        typeDialog = new StringWheelDialog(this);
        typeDialog.setItems(types);
        typeDialog.setOnWheelSelectListener(new ExchangeTypeListener(this));
        pickerDialog = new StringWheelDialog(this);
        pickerDialog.setOnWheelSelectListener(new ExchangeAmountListener(this));
        payerDialog = new StringWheelDialog(this);
        payerDialog.setOnWheelSelectListener(new ExchangePayerListener(this));

        findViewById(R.id.layout_type).setOnClickListener(new ExchangeShowTypeClickListener(this));
        findViewById(R.id.layout_amount).setOnClickListener(new ExchangeShowPickerClickListener(this));
        findViewById(R.id.layout_pay).setOnClickListener(new ExchangeShowPayerClickListener(this));
        findViewById(R.id.btn_submit).setOnClickListener(new ExchangeSubmitClickListener(this));
        // loadData runs before any options exist. Amount 0 is not in the empty list, so the amount
        // is cleared and the hint shown.
        loadData();
        loadOptions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    /**
     * Shows the chosen type, amount and payer; an amount that the type does not offer is cleared.
     */
    final void loadData() {
        ArrayList<String> options = exchangeType == 0 ? jindouOptions : lvdouOptions;
        pickerDialog.setItems(options);
        // Amounts are matched as text, e.g. amount 100 against the option "100". An amount the
        // current type does not offer, such as after switching type, is reset to 0.
        if (!options.contains(amount + "")) {
            amount = 0;
            amountView.setText("");
            amountHintView.setVisibility(View.VISIBLE);
        }
        ArrayList<String> payers = new ArrayList<>();
        payers.add("账户余额");
        // Gold beans can pay only for green beans, so the payer list has one entry for gold and
        // two for green.
        if (exchangeType == 1) {
            payers.add("金豆");
        }
        // A payer index of 1 left from the green list falls back to the balance after switching to
        // gold.
        if (payerIndex >= payers.size()) {
            payerIndex = 0;
        }
        payerDialog.setItems(payers);
        payType = payerIndex == 0 ? 3 : 4;
        typeView.setText(exchangeType == 0 ? "金豆" : "绿豆");
        payView.setText(payers.get(payerIndex));
        if (wealthInfo != null && amount > 0) {
            WealthInfo.ExchargeRate rate = wealthInfo.getExchargerate();
            // The cost in yuan is the amount times the rate of the bean being bought.
            double yuan = amount * (exchangeType == 0 ? rate.getJindou2rmb() : rate.getLvdou2rmb());
            // The balance payer shows rounded yuan. The gold-bean payer converts yuan to gold
            // beans at the gold rate and rounds up: 100 green beans at a green rate of 0.05 and a
            // gold rate of 0.1 cost 5 yuan, so 50 gold beans. The 1e-9 stops a floating result
            // such as 50.0000000001 from rounding up to 51.
            costView.setText(payType == 3 ? "需支付：¥ " + RoundingUtils.round(yuan)
                    : "需支付：" + (long) Math.ceil(yuan / rate.getJindou2rmb() - 1e-9) + "个金豆");
        } else {
            costView.setText("");
        }
    }

    final void loadOptions() {
        // The amount dialog shows loading until the dictionary query answers.
        pickerDialog.showLoading();
        CommonTask.queryDic().setCallback(new ExchangeLoadCallback(this)).start();
    }

    final void submitExchange() {
        // Nothing is sent without an amount; 0 also covers an amount cleared by loadData.
        if (amount == 0) {
            ToastUtil.showToast("请选择兑换数量");
            return;
        }
        // Both callbacks read payType and amount when the password is entered, not when submit is
        // tapped.
        if (exchangeType == 0) {
            PayHelper.request(this, new ExchangeGoldPasswordCallback(this));
        } else {
            PayHelper.request(this, new ExchangeGreenPasswordCallback(this));
        }
    }
}
