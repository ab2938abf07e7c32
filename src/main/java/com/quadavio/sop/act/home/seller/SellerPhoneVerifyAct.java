/*
 * Phone verification step before adding a card. The card data arrives as a JSON string in the
 * CARD_INFO_JSON extra and is posted unchanged to the card-add endpoint when submit is tapped. A
 * success reply closes the screen. A resend label shows a countdown that starts at 60 seconds on
 * creation. The countdown field is shared with the ResendCountdown task, which the handler runs
 * one second after each startCountdown call.
 */
package com.quadavio.sop.act.home.seller;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;

/**
 * 卖家手机验证界面
 */

public class SellerPhoneVerifyAct extends Activity implements View.OnClickListener, ApiCallback {
    String cardInfoJson;

    TextView resendView;
    /**
     * Seconds left before resending is allowed; the resend tap checks this value.
     */
    int countdown = 60;
    Handler handler = new Handler();
    Runnable countdownTask = new ResendCountdown(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_income_verify);
        findViewById(R.id.top_left).setOnClickListener(this);
        findViewById(R.id.button1).setOnClickListener(this);
        resendView = (TextView) findViewById(R.id.textView2);
        resendView.setOnClickListener(this);

        startCountdown(60);

        cardInfoJson = getIntent().getStringExtra("CARD_INFO_JSON");
    }

    private void startCountdown(int count) {
        // Negative counts are ignored, leaving the label and any pending task as they are.
        if (count < 0) {
            return;
        }

        countdown = count;
        resendView.setText("重发(" + count + "秒)");

        handler.postDelayed(countdownTask, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left:
                finish();
                break;

            case R.id.textView2: {
                // 重发
                if (countdown <= 0) {
                    startCountdown(10);
                }
                break;
            }

            case R.id.button1: {
                // 提交: the page closes when the card is added (onSuccess); a refusal shows its
                // message and the page stays.
                new AsyncApiClient(this, null).postJson("/seller/card/add", cardInfoJson, this);
                break;
            }
        }
    }

    @Override
    public void onSuccess(String method, String json, Object tag) {
        switch (method) {
            case "/seller/card/add": {
                finish();
                break;
            }
        }
    }

    @Override
    public void onError(String method, String json, Object tag) {

    }
}
