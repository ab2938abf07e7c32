/*
 * Binds rows in two steps of the base view-holder adapter. bindView fills in the content, and
 * onItemBound wires five click targets, each with a listener carrying the row position and an
 * action code. Every tap goes to the single OnItemActionListener, which decides what each code
 * does.
 */
package com.quadavio.sop.act.home.seller;

import android.app.Activity;
import android.view.View;

import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseViewHolderAdapter;
import com.quadavio.sop.common.ViewHolder;
import com.quadavio.sop.model.SellerGoods;
import com.quadavio.sop.util.TextUtil;

import java.util.ArrayList;

/**
 * One seller_goods_item row per goods: photo, name, price, stock and sales; a row tap opens the
 * detail and its buttons hand the other actions to the listener.
 */
public class SellerGoodsAdapter extends BaseViewHolderAdapter<SellerGoods> {

    /** Actions: 0 detail, 1 link, 2 QR code, 3 share, 4 edit. */
    public interface OnItemActionListener {
        void onItemAction(int position, int action);
    }

    /**
     * Optional; while it is unset, taps do nothing.
     */
    private OnItemActionListener actionListener;

    public SellerGoodsAdapter(Activity activity, ArrayList<SellerGoods> goods) {
        super(activity, goods, R.layout.seller_goods_item);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void bindView(ViewHolder holder, SellerGoods goods) {
        holder.loadImage(R.id.iv_img, goods.fimgurl);
        holder.setText(R.id.tv_goodsname, goods.goodsname);
        // The price goes through TextUtil.formatDecimal after a "¥" prefix, while stock and sales
        // print as they are.
        holder.setText(R.id.tv_price, "¥" + TextUtil.formatDecimal(goods.price));
        holder.setText(R.id.tv_stock, "库存 " + goods.stockcount);
        holder.setText(R.id.tv_sales, "销量 " + goods.salecount);
    }

    @Override
    public void onItemBound(ViewHolder holder, SellerGoods goods, int position) {
        // Listeners are rebuilt on every bind, so a reused row reports its current position rather
        // than the one it was first built for.
        holder.getRootView().setOnClickListener(new ActionClickListener(position, 0));
        holder.getView(R.id.btn_link).setOnClickListener(new ActionClickListener(position, 1));
        holder.getView(R.id.btn_qr).setOnClickListener(new ActionClickListener(position, 2));
        holder.getView(R.id.btn_share).setOnClickListener(new ActionClickListener(position, 3));
        holder.getView(R.id.btn_edit).setOnClickListener(new ActionClickListener(position, 4));
    }

    class ActionClickListener implements View.OnClickListener {
        /**
         * A snapshot of the position at bind time. It identifies the row only until the list
         * changes and the rows are bound again.
         */
        final int position;
        final int action;

        ActionClickListener(int position, int action) {
            this.position = position;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            // Checked at click time, so a listener set after binding still receives taps.
            if (actionListener != null) {
                actionListener.onItemAction(position, action);
            }
        }
    }
}
