/*
 * Binds one SellerOrderItem to each row of the seller_order_item layout through the
 * BaseViewHolderAdapter base. Each row shows the order id, state name, creation time, image and
 * address user name and phone.
 */
package com.quadavio.sop.act.home.seller;

import android.app.Activity;

import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseViewHolderAdapter;
import com.quadavio.sop.common.ViewHolder;
import com.quadavio.sop.model.SellerOrderItem;
import com.quadavio.sop.util.DateUtils;

import java.util.List;

public class SellerOrderAdapter extends BaseViewHolderAdapter<SellerOrderItem> {

    public SellerOrderAdapter(Activity context, List<SellerOrderItem> list) {
        super(context, list, R.layout.seller_order_item);
    }

    @Override
    public void bindView(ViewHolder holder, SellerOrderItem order) {
        holder.setText(R.id.textView2, String.valueOf(order.orderid));
        // The state name is set only when state is non-null. Otherwise this call leaves textView3
        // unchanged.
        if (order.state != null) {
            holder.setText(R.id.textView3, order.orderstatename);
        }
        holder.setText(R.id.tv_time,
                DateUtils.formatWithPattern(order.createtime, "yyyy-MM-dd HH:mm:ss"));
        holder.loadImage(R.id.iv_img, order.url);
        // Without addressinfo, both address fields are left as they are.
        if (order.addressinfo != null) {
            holder.setText(R.id.tv_shouhuoren, order.addressinfo.getUsername());
            holder.setText(R.id.tv_shouji, order.addressinfo.getPhone());
        }
    }

}
