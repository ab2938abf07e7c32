/*
 * Click handler that opens the goods-remark screen from the received-order screen, passing the
 * activity's order id and goods list as extras.
 */
package com.quadavio.sop.act.home.mall;

import android.content.Intent;
import android.view.View;

class GoodsRemarkClickListener implements View.OnClickListener {
    final MallOrderAfterReceived activity;

    GoodsRemarkClickListener(MallOrderAfterReceived activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GoodsRemarkAddAct.class);
        intent.putExtra("KEY_ORDER_ID", activity.orderId);
        intent.putExtra("KEY_GOODS_LIST", activity.goodsList);
        activity.startActivity(intent);
        // Finishing here takes this screen off the back stack, so leaving the remark screen does
        // not return to it.
        activity.finish();
    }
}
