/*
 * After-sales help screen with static text, a back button and a button that opens the call dialog.
 */
package com.quadavio.sop.act.home.mall;

import android.os.Bundle;
import android.view.View;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.util.TipsDialog;

/**
 * 售后客服：说明退款、退货的处理方式，可拨打客服电话
 */
public class MallRefundCustomerActivity extends ThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_refund_customer);
        setTopTitle("售后服务");
        findViewById(R.id.btn_back).setOnClickListener(new FinishRefundClickListener(this));
        findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer activity is passed as the dialog's context, because "this" inside the
                // listener is the listener itself.
                TipsDialog.showCallPhoneDialog(MallRefundCustomerActivity.this);
            }
        });
    }
}
