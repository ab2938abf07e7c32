/*
 * Handles a tap on a gift row. It closes the gift dialog, reads the tapped gift from the list's
 * adapter, and asks the owner to send that gift's id to the business id captured at construction.
 */
package com.quadavio.sop.act.im.rong;

import android.view.View;
import android.widget.AdapterView;

import com.quadavio.sop.adapter.GiftListAdapter;

class GiftItemClickListener implements AdapterView.OnItemClickListener {

    final RongHelper owner;
    final String businessId;

    GiftItemClickListener(RongHelper owner, String businessId) {
        this.owner = owner;
        this.businessId = businessId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        owner.giftDialog.dismiss();
        GiftListAdapter adapter = (GiftListAdapter) owner.giftList.getAdapter();
        owner.sendGift(businessId,adapter.getGift(position).getGiftid());
    }
}
