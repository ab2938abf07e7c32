/*
 * Gives its caller the company and number only when both are filled in. Leaving by back returns
 * RESULT_CANCELED with no data.
 */
package com.quadavio.sop.act.home.seller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;

/**
 * 填写物流：物流公司和单号作为结果（company、expressno）返回
 */
public class SellerExpressAct extends ThemeActivity implements View.OnClickListener {

    EditText companyInput;
    EditText numberInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_express);
        setTopTitle("填写物流");
        companyInput = (EditText) findViewById(R.id.inputCompany);
        numberInput = (EditText) findViewById(R.id.inputNumber);
        findViewById(R.id.okBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String company = companyInput.getText().toString().trim();
        String number = numberInput.getText().toString().trim();
        // Because of trim, whitespace-only input counts as empty. The page stays open after the
        // toast so the user can correct it.
        if (company.length() == 0 || number.length() == 0) {
            showToast("请填写物流公司和运单号");
            return;
        }
        Intent data = new Intent();
        data.putExtra("company", company);
        data.putExtra("expressno", number);
        // The returned values are the trimmed ones, so surrounding spaces never reach the caller.
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
