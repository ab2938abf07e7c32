/*
 * Lets the user buy one of two bean kinds, chosen by the int "type" extra. Type 1 takes a typed
 * count and is labelled as balance payment. Type 2 takes a count from a fixed picker list and is
 * labelled as payment in gold beans. The extra sets up the views once in onCreate, and buyType
 * then steers submitPurchase, which builds amount and paytype and hands them to PayHelper.request
 * with a type-specific listener. Server replies reach onResponse, which on success posts wallet
 * events and closes the screen.
 */
package com.quadavio.sop.act.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.EventTypeWallet;
import com.quadavio.sop.util.PayHelper;
import com.quadavio.sop.util.IndexedStringPickerPopup;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

/**
 * 购买师徒豆
 */
public class MineWalletShitudouBuy extends ThemeActivity implements View.OnClickListener, ResultListener,
        IndexedStringPickerPopup.IndexedCallback {
    Context context;

    // 类型 1金豆, 2绿豆
    int buyType;

    TextView countText, payTypeText, moneyText;

    EditText countInput;
    /**
     * Holds the picker's text for type 2 and stays null until a row is chosen, which
     * submitPurchase checks before sending anything.
     */
    String selectedAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_wallet_shitudou_buy);
        context = this;
        buyType = getIntent().getIntExtra("type", 0);
        // A missing or zero extra stops here with the layout shown but no views bound and no
        // listeners set, so no button on the screen responds.
        if (buyType == 0)
            return;

        countInput = (EditText) findViewById(R.id.inputCountDou);

        countText = (TextView) findViewById(R.id.tvCountDou);
        payTypeText = (TextView) findViewById(R.id.tvPayType);
        moneyText = (TextView) findViewById(R.id.tvMoneyPayCount);

        findViewById(R.id.btnBuy).setOnClickListener(this);
        countText.setOnClickListener(this);
        switch (buyType) {
            case 1:
                setTopTitle(new Object[]{"购买金豆"});
                countInput.setVisibility(View.VISIBLE);
                countText.setVisibility(View.GONE);
                payTypeText.setText("余额支付");
                break;
            case 2:
                countText.setVisibility(View.VISIBLE);
                countInput.setVisibility(View.GONE);
                setTopTitle(new Object[]{"购买绿豆"});
                payTypeText.setText("金豆支付");
                break;
        }
        // Runs for every type, including type 2, where the input field is hidden.
        countInput.addTextChangedListener(new PriceTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBuy:
                submitPurchase();
                break;
            case R.id.tvCountDou:
                IndexedStringPickerPopup stringPick = new IndexedStringPickerPopup();
                stringPick.setCallback(this);
                stringPick.show(MineWalletShitudouBuy.this, Arrays.asList(getResources().getStringArray(R.array.buy_lvdou_list)));
                break;
        }
    }

    void submitPurchase() {
        RequestParams params = new RequestParams();
        switch (buyType) {
            case 1:
                String input = countInput.getText().toString();
                int amount = 0;
                try {
                    // Integer.valueOf throws on empty text, non-digits or values beyond int range,
                    // and each of these shows a toast and sends nothing; zero and negative values
                    // parse and are sent.
                    amount = Integer.valueOf(input);
                } catch (Exception e) {
                    showToast("请输入整数");
                    return;
                }

                // Type 1 sends amount as an int, while type 2 below sends the picker string
                // unchanged.
                params.put("amount", amount);
                params.put("paytype", 3);
                PayHelper.request(this, new ShitudouGoldBuyPwdListener(this, params));
                break;
            case 2:
                if (selectedAmount == null) {
                    showToast("请先选择绿豆数量");
                    return;
                }
                params.put("amount", selectedAmount);
                params.put("paytype", 4);
                PayHelper.request(this, new ShitudouGreenBuyPwdListener(this, params));
                break;
        }
    }

    @Override
    public void onResponse(String url, String response) {
        BaseItem baseItem = JsonUtil.parseObject(response, BaseItem.class);
        // Any failed reply shows the server message and keeps the screen open, whatever the url.
        if (baseItem.getIssuccess() != 1) {
            ToastUtil.showToast(context, baseItem.getErr().getMsg());
        } else {
            if (url.equals("user/wallet/gold/buy")) {
                showToast("购买成功");
                // A gold purchase posts two wallet events, code 2 then code 1, while a green
                // purchase posts only code 1.
                EventBus.getDefault().post(new EventTypeWallet(2));
                EventBus.getDefault().post(new EventTypeWallet(1));
                finish();
            } else if (url.equals("user/wallet/green/buy")) {
                showToast("购买成功");
                EventBus.getDefault().post(new EventTypeWallet(1));
                finish();
            }
        }
    }

    @Override
    public void onItemSelected(int position, String text) {
        selectedAmount = text;
        countText.setText(selectedAmount);
        // Each picker entry must parse as an int. The price shown is a tenth of the count by
        // integer division: picking 100 shows 10 gold beans, and picking 25 shows 2.
        int value = Integer.valueOf(selectedAmount) / 10;
        moneyText.setText(value + "个金豆");
    }
}
