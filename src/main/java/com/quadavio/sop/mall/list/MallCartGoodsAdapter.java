/*
 * Lists cart goods, one per row, for the order being created. Each row shows an image, the name,
 * the real price, the count and the SKU name. The list is kept by reference and rows have no click
 * handling.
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
import com.quadavio.sop.model.MallCartGoods;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.LogUtil;

import java.util.List;

/**
 * 购物车的商品adapter
 */
public class MallCartGoodsAdapter extends BaseListAdapter {
	private Context context;
	List<MallCartGoods> goods;

	public MallCartGoodsAdapter(Context context, List<MallCartGoods> goods) {
		super();
		this.context = context;
		// Calls size() on the argument, so a null list throws here in the constructor rather than
		// later in getCount.
		LogUtil.logObject("goods:" + goods.size());

		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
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
		// Named goods1 because the field goods is the whole list.
		MallCartGoods goods1 = goods.get(position);
		PicassoLoader.loadImage(context, goods1.getImgurl(), holder.image);
		LogUtil.logObject("购买时:" + goods1.getImgurl());
		holder.name.setText(goods1.getGoodsname());
		// Shows getRealprice, not a base price, with a yuan-sign prefix.
		holder.price.setText("￥" + goods1.getRealprice());
		// The count is shown as "×" followed by the number, for example ×2.
		holder.count.setText("×" + goods1.getGoodscount());
		holder.spec.setText(goods1.getSkuname());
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
