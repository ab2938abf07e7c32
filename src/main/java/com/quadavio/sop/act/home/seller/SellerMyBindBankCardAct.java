/*
 * Shows the seller's bound bank card, read from the serializable "card" intent extra: bank icon,
 * bank name, holder name and a masked card number. With no extra, the views keep their layout
 * defaults. The replace button gets a BindBankCardClickListener built with this activity.
 * showPasswordVerifyDialog opens a login-password input dialog whose input goes to a
 * BankCardPasswordCallback.
 */
package com.quadavio.sop.act.home.seller;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;
import com.quadavio.sop.model.BankCardInfo;
import com.quadavio.sop.util.EditTipsDialog;
import com.quadavio.sop.util.PicassoLoader;

/**
 * 查看卖家绑定的银行卡信息界面
 */
public class SellerMyBindBankCardAct extends ThemeActivity {
    private ImageView bankIconView;
    private TextView realNameView;
    private TextView cardNameView;
    private TextView cardNoView;
    private Button replaceButton;

    BankCardInfo bankCardInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seller_my_bind_bank_card_layout);
        setTopTitle("我的银行卡");
        bankIconView = (ImageView) findViewById(R.id.iv_bankcard_icon);
        realNameView = (TextView) findViewById(R.id.tv_real_name);
        cardNameView = (TextView) findViewById(R.id.tv_card_name);
        cardNoView = (TextView) findViewById(R.id.tv_card_no);
        replaceButton = (Button) findViewById(R.id.btn_replace_my_bind);
        replaceButton.setOnClickListener(new BindBankCardClickListener(this));

        bankCardInfo = (BankCardInfo) getIntent().getSerializableExtra("card");
        if (bankCardInfo != null) {
            showCardInfo();
        }
    }

    void showPasswordVerifyDialog() {
        EditTipsDialog dialog = EditTipsDialog.showDialog(this, "验证登录密码", "请输入登录密码", "验证");
        dialog.setInputListener(new BankCardPasswordCallback(this));
        dialog.show();
    }

    private void showCardInfo() {
        if (bankCardInfo != null) {
            // The icon loads only when a URL is present, so a card without one keeps the layout's
            // default image.
            if (bankCardInfo.getBankimgurl() != null) {
                PicassoLoader.loadImage(this, bankCardInfo.getBankimgurl(), bankIconView);
            }
            cardNameView.setText(bankCardInfo.getBankname());
            realNameView.setText(bankCardInfo.getRealname());
            StringBuilder cardNoStr = new StringBuilder();
            final String cardNo = bankCardInfo.getBankcardno();
            // Masks all but the last four digits: a 19-digit number ending in 5678 becomes 15
            // asterisks followed by 5678. A null number, or one shorter than four characters,
            // shows "----" instead.
            if (cardNo != null && cardNo.length() >= 4) {
                for (int i = 0; i < cardNo.length() - 4; i++) {
                    cardNoStr.append("*");
                }
                cardNoStr.append(cardNo.substring(cardNo.length() - 4, cardNo.length()));
                cardNoView.setText(cardNoStr.toString());
            } else {
                cardNoView.setText("----");
            }
        }
    }
}
