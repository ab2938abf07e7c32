/*
 * Lets the keyboard's go, done, next or send action submit the withdrawal: it hides the keyboard
 * for the amount field and clicks the confirm button as if it were tapped.
 */
package com.quadavio.sop.act.home.seller;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

 class WithdrawEditorActionListener implements TextView.OnEditorActionListener {
    final SellerWithdrawlAct activity;

    WithdrawEditorActionListener(SellerWithdrawlAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_SEND) {
            activity.hideKeyboard(activity.moneyInput);
            activity.confirmButton.performClick();
            handled = true;
        }
        // Returning true consumes these actions, so the keyboard's default handling, such as
        // moving focus on next, does not run. Other actions return false and keep their default.
        return handled;
    }
}
