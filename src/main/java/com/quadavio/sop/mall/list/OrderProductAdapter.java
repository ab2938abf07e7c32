/*
 * Lists the goods in an order using the same row layout as MallCartGoodsAdapter. Each row shows an
 * image, the name, the price, the count and the SKU name. The product list is kept by reference
 * and rows have no click handling.
 */
package com.quadavio.sop.mall.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseListAdapter;
import com.quadavio.sop.model.OrderProduct;
import com.quadavio.sop.util.PicassoLoader;

import java.util.List;

/**
 * 订单的商品列表
 */
public class OrderProductAdapter extends BaseListAdapter {
	Context context;

	List<OrderProduct> products;

	public OrderProductAdapter(Context context, List<OrderProduct> products) {
		this.context = context;
		// Not checked for null; a null list makes getCount throw.
		this.products = products;
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mall_create_order_goods, null);
			holder.image = (ImageView) convertView.findViewById(R.id.imgGoods);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_goodsname);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.count = (TextView) convertView.findViewById(R.id.tv_num);
			holder.spec = (TextView) convertView.findViewById(R.id.tv_xinghao);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderProduct product1 = products.get(position);

		PicassoLoader.loadImage(context, product1.getImgurl(), holder.image);
		holder.name.setText(product1.getGoodsname());
		// Unlike the cart adapter, the price comes from getPrice.
		holder.price.setText("￥" + product1.getPrice());
		// The count is shown as "×" followed by the number.
		holder.count.setText("×" + product1.getCount());
		holder.spec.setText(product1.getSkuname());
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
		TextView price;
		TextView count;
		TextView spec;
	}
}
