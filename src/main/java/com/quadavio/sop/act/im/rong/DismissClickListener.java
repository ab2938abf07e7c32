/*
 * Closes the gift dialog that the owning RongHelper holds when the close view is clicked.
 */
package com.quadavio.sop.act.im.rong;

import android.view.View;

class DismissClickListener implements View.OnClickListener{

    final RongHelper owner;

    DismissClickListener(RongHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.giftDialog.dismiss();
    }
}
