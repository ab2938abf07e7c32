/*
 * Opens the gallery on a tapped refund photo. The grid position becomes the starting index, and
 * the refund's phonearr urls are passed as the image list.
 */
package com.quadavio.sop.act.home.seller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quadavio.sop.common.GalleryActivity;
import com.quadavio.sop.model.SellerOrderInfo;

class RefundImageItemClickListener implements AdapterView.OnItemClickListener {
    final OrderDetailAct activity;
    final SellerOrderInfo.Refundinfo refundInfo;

    RefundImageItemClickListener(OrderDetailAct activity, SellerOrderInfo.Refundinfo refundInfo) {
        this.activity = activity;
        this.refundInfo = refundInfo;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        // The "position" extra is always the string "1"; the tapped index travels under "ID"
        // instead.
        intent.putExtra("position", "1");
        intent.putExtra("ID", position);
        intent.putExtra("urls", refundInfo.phonearr);
        activity.startActivity(intent);
    }
}
