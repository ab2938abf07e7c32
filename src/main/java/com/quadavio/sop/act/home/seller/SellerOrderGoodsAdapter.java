/*
 * Binds order products into rows of the seller_order_goods layout, showing image, name, model,
 * price and quantity. When a goods click listener is registered, it also routes row taps to that
 * listener with the row position.
 */
package com.quadavio.sop.act.home.seller;

import android.app.Activity;
import android.view.View;

import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseViewHolderAdapter;
import com.quadavio.sop.common.ViewHolder;
import com.quadavio.sop.model.OrderProduct;
import com.quadavio.sop.util.TextUtil;

import java.util.List;

public class SellerOrderGoodsAdapter extends BaseViewHolderAdapter<OrderProduct> {


    public SellerOrderGoodsAdapter(Activity context, List<OrderProduct> items) {
        super(context, items, R.layout.seller_order_goods);

    }

    @Override
    public void onItemBound(ViewHolder viewHolder, OrderProduct orderProduct, final int position) {
        viewHolder.loadImage(R.id.icon_dizhi, orderProduct.getImgurl());
        viewHolder.setText(R.id.tv_goodsname, orderProduct.getGoodsname());
        viewHolder.setText(R.id.tv_xinghao, "型号：" + orderProduct.getSkuname());
        viewHolder.setText(R.id.tv_price, "¥" + TextUtil.formatDecimal(orderProduct.getPrice()));
        viewHolder.setText(R.id.tv_num, "x" + orderProduct.getCount());
        View itemView = viewHolder.getRootView();
        // Rows bound before a listener is set get no click handler, so setOnGoodsClickListener has
        // to be called before the rows are bound.
        if (clickListener != null) {
            itemView.setOnClickListener(new GoodsItemClickListener(this, position));
        }
    }

    @Override
    public void bindView(ViewHolder viewHolder, OrderProduct orderProduct) {

    }
    // 事件监听
    public interface OnGoodsClickListener {
        void onClick(View v, int position);
    }

    /**
     * Null until it is set; GoodsItemClickListener calls it directly with the captured position.
     */
    OnGoodsClickListener clickListener;

    public void setOnGoodsClickListener(OnGoodsClickListener goodsClickListener) {
        this.clickListener = goodsClickListener;
    }
}
