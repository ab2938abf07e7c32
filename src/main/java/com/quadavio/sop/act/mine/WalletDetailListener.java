/*
 * Click handler on MineWalletAct that opens WalletDetailActivity with no extras;
 * WalletDetailPageListener opens the same screen and also passes a current_page.
 */
package com.quadavio.sop.act.mine;

import android.content.Intent;
import android.view.View;

class WalletDetailListener implements View.OnClickListener {

    final MineWalletAct wallet;

    WalletDetailListener(MineWalletAct mineWalletAct) {
        super();
        this.wallet = mineWalletAct;
    }

    @Override
    public void onClick(View v) {
        wallet.startActivity(new Intent(wallet, WalletDetailActivity.class));
    }

}
