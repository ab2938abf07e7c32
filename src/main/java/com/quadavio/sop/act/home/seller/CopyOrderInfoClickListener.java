/*
 * Copies a plain-text summary of a seller order to the system clipboard on click and reports the
 * result with a toast. Fields are read both from the listener's own orderInfo and from the
 * activity's current orderData, so both have to be set for the copy to work.
 */
package com.quadavio.sop.act.home.seller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.quadavio.sop.model.OrderProduct;
import com.quadavio.sop.model.SellerOrderInfo;
import com.quadavio.sop.util.DateUtils;
import com.quadavio.sop.util.TextUtil;
import com.quadavio.sop.util.ToastUtil;

class CopyOrderInfoClickListener implements View.OnClickListener {
    final OrderDetailAct activity;
    final SellerOrderInfo orderInfo;

    CopyOrderInfoClickListener(OrderDetailAct activity, SellerOrderInfo orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(View v) {
        // Only the listener's order is null-checked here; when it is missing, nothing is copied
        // and a failure toast is shown instead.
        if (orderInfo == null) {
            ToastUtil.showToast(activity, "复制失败");
        } else {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
            StringBuilder builder = new StringBuilder();
            builder.append("买家：").append(activity.orderData.buyerinfoview != null ? activity.orderData.buyerinfoview.getNickname() : "").append("\n");
            builder.append("订单号：").append(activity.orderData.orderid).append("\n");
            // A createtime of 0 is treated as unset and shown as "--"; any other value is passed
            // to DateUtils as a string with a full date-time pattern.
            builder.append("下单时间：").append(activity.orderData.createtime != 0 ? DateUtils.formatWithPattern(String.valueOf(activity.orderData.createtime), "yyyy-MM-dd HH:mm:ss") : "--").append("\n");
            builder.append("收货人信息: ");
            // With no address, the whole consignee line is skipped, and because the label has no
            // newline the goods label follows it on the same line.
            if (activity.orderData.addressinfo != null) {
                // Only the username has a null guard; the region parts come from orderInfo's
                // address, while name, phone and street come from orderData's address.
                builder.append(activity.orderData.addressinfo.getUsername() != null ? activity.orderData.addressinfo.getUsername() : "")
                        .append("   ").append(activity.orderData.addressinfo.getPhone()).append("   ")
                        .append(orderInfo.addressinfo.getCountryname()).append(orderInfo.addressinfo.getProvincename())
                        .append(orderInfo.addressinfo.getCityname()).append(orderInfo.addressinfo.getDistrictname())
                        .append(activity.orderData.addressinfo.getAddress()).append("\n");
            }
            builder.append("商品信息：");
            // Each non-null product adds one line of name, price, "x" and count, so a 2-unit item
            // priced 9.9 becomes "name  9.9x2"; null entries are skipped.
            if (orderInfo.productsList != null && orderInfo.productsList.size() > 0) {
                for (int i = 0; i < orderInfo.productsList.size(); i++) {
                    OrderProduct orderProduct = orderInfo.productsList.get(i);
                    if (orderProduct != null) {
                        builder.append(orderProduct.getGoodsname()).append("  ")
                                .append(orderProduct.getPrice()).append("x")
                                .append(orderProduct.getCount()).append("\n");
                    }
                }
            }
            builder.append("商品金额：").append("¥" + TextUtil.formatDecimal(orderInfo.totalamount)).append("\n");
            builder.append("留言：").append(activity.orderData.userremark != null ? activity.orderData.userremark : "");
            // "text" is only the clip's label; the built summary is the copied content.
            ClipData clip = ClipData.newPlainText("text", builder.toString());
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast(activity, "复制成功");
        }
    }
}
