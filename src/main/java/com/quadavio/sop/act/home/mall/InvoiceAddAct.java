/*
 * Shows the invoice entry form and connects its OK button to InvoiceConfirmListener. That listener
 * is given the activity, the invoice title field and the type view, and the screen keeps no state
 * of its own.
 */
package com.quadavio.sop.act.home.mall;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;

/**
 * 填写 发票信息
 *
 */
public class InvoiceAddAct extends ThemeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_add_act);
        setTopTitle("填写发票");
        EditText inputHead = (EditText) findViewById(R.id.inputHead);
        TextView inputType = (TextView) findViewById(R.id.inputType);
        findViewById(R.id.okBtn).setOnClickListener(new InvoiceConfirmListener(this, inputHead, inputType));
    }

}
