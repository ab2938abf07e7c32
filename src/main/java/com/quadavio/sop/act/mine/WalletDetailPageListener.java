/*
 * Opens WalletDetailActivity from MineWalletAct with the current_page extra set.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;

class WalletDetailPageListener implements View.OnClickListener {

    final MineWalletAct wallet;

    WalletDetailPageListener(MineWalletAct mineWalletAct) {
        super();
        this.wallet = mineWalletAct;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(wallet, WalletDetailActivity.class);
        // The value 0 is passed explicitly here, whereas WalletDetailListener starts the same
        // screen without this extra.
        intent.putExtra("current_page", 0);
        wallet.startActivity(intent);
    }


}
