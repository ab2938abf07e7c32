/*
 * Collects the card holder, bank and card number and passes them to the next page. Nothing is sent
 * from here, and no field is checked.
 */
package com.quadavio.sop.act.home.seller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.model.BankCardInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡: the card holder, bank and number ("card" fills them when a card is replaced); next
 * opens the SMS-verify page with them as CARD_INFO_JSON, the body of /seller/card/add.
 */
public class SellerBindingBankAct extends ThemeActivity implements View.OnClickListener {
    private EditText realNameEdit;
    private EditText bankNameEdit;
    private EditText cardNoEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_binding_bank);
        setTopTitle("绑定银行卡");
        realNameEdit = (EditText) findViewById(R.id.et_real_name);
        bankNameEdit = (EditText) findViewById(R.id.et_bank_name);
        cardNoEdit = (EditText) findViewById(R.id.et_card_no);
        findViewById(R.id.button1).setOnClickListener(this);
        // When a card is passed in, only the holder and bank are prefilled. The card number stays
        // empty and must be typed again.
        BankCardInfo card = (BankCardInfo) getIntent().getSerializableExtra("card");
        if (card != null) {
            realNameEdit.setText(card.getRealname());
            bankNameEdit.setText(card.getBankname());
        }
    }

    @Override
    public void onClick(View v) {
        // Empty inputs pass on as empty strings, for example
        // {"realname":"","bankname":"","bankcardno":""}.
        JSONObject json = new JSONObject();
        try {
            json.put("realname", realNameEdit.getText().toString());
            json.put("bankname", bankNameEdit.getText().toString());
            json.put("bankcardno", cardNoEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, SellerPhoneVerifyAct.class);
        intent.putExtra("CARD_INFO_JSON", json.toString());
        startActivity(intent);
        // Finishing here means back from the verify page skips this form.
        finish();
    }
}
