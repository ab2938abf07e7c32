/*
 * Keeps the withdrawal amount field to at most two digits after the decimal point, and shows its
 * clear icon only while the field holds text. onTextChanged trims the text and writes it back into
 * the activity's field, and afterTextChanged toggles the icon on the same activity.
 */
package com.quadavio.sop.act.home.seller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Description : 文本监听器
 *            1. 小数点两位限制
 *            2. 显示清除图标
 */
class AmountTextWatcher implements TextWatcher {

    final SellerWithdrawlAct activity;

    AmountTextWatcher(SellerWithdrawlAct activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        String temp = arg0.toString();
        if (temp.contains(".")) {
            int pos = temp.indexOf(".");
            // With "12.345" the point is at index 2, and 2 + 3 = 5 < 6, so the text is cut to
            // "12.34". "12.34" is left alone because 5 is not less than 5.
            if (pos + 3 < temp.length()) {
                temp = temp.substring(0, pos + 3);
                activity.moneyInput.setText(temp);
                // setText replaces the whole content, so the cursor is moved back to the end of
                // the trimmed text.
                activity.moneyInput.setSelection(temp.length());
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
            activity.clearIcon.setVisibility(View.VISIBLE);
        } else {
            activity.clearIcon.setVisibility(View.GONE);
        }
    }
}
