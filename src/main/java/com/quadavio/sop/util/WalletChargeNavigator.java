/*
 * Dialog callback that opens the wallet charge screen when the tips dialog is confirmed and does
 * nothing on cancel.
 */
package com.quadavio.sop.util;

import android.content.Context;
import android.content.Intent;

import com.quadavio.sop.act.mine.MineWalletChargeAct;

final class WalletChargeNavigator implements TipsDialog.TipsListener {
    final Context context;
    WalletChargeNavigator(Context context) { this.context = context; }
    @Override
    public void onConfirm() {
        Intent intent = new Intent(context, MineWalletChargeAct.class);
        // Starting an activity without NEW_TASK requires context to be an activity context.
        context.startActivity(intent);
    }
    @Override
    public void onCancel() { }
}
