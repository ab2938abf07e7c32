/*
 * Shows goods as two-column rows: row n holds items 2n and 2n+1, with the right cell hidden when
 * the count is odd. Each image is sized to a square of about half the screen width. setGoods swaps
 * in the caller's list, while addGoods and clearData change that same list in place, so the
 * caller's list changes with them. Each bind attaches fresh click listeners that open
 * MallGoodsDetailAct for the bound item.
 */
package com.quadavio.sop.mall.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseListAdapter;
import com.quadavio.sop.model.Goods;
import com.quadavio.sop.util.DensityUtils;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表两列adapter
 */
public class GoodsPairAdapter extends BaseListAdapter {

	/**
	 * Package-private so the two click listeners can start activities from it.
	 */
	Activity activity;
	List<Goods> goods;
	int imageSize;
	LinearLayout.LayoutParams imageLayoutParams ;

	public GoodsPairAdapter(Activity activity) {
		this.activity = activity;
		goods = new ArrayList<Goods>();
		// Half the screen width minus 14 dp. For a 1080 px screen where 14 dp is 42 px, the image
		// is 540 - 42 = 498 px square.
		imageSize = ScreenUtils.getScreenWidth(activity) / 2 - DensityUtils.dpToPx(14.0F);
		imageLayoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
	}

	public void setGoods(List<Goods> _goods) {
		// Keeps the caller's list by reference, so later addGoods or clearData calls change it
		// too.
		goods = _goods;
		notifyDataSetChanged();
	}

	public void clearData() {
		goods.clear();
		notifyDataSetChanged();
	}

	public void addGoods(List<Goods> _goods) {
		LogUtil.logObject("addData...");

		goods.addAll(_goods);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// Rounds up so an odd last item gets its own row. For example, 5 goods give 3 rows and 0
		// goods give 0.
		return (goods.size() + 1) / 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.mall_goods_2item, null);
			convertView.setTag(holder);
			holder.firstImage = (ImageView) convertView
					.findViewById(R.id.imageView1);
			// One LayoutParams instance is shared by every image view in every row.
			holder.firstImage.setLayoutParams(imageLayoutParams);

			holder.firstName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.firstPrice = (TextView) convertView.findViewById(R.id.tv_price);

			holder.secondImage = (ImageView) convertView
					.findViewById(R.id.imageView2);
			holder.secondImage.setLayoutParams(imageLayoutParams);
			holder.secondName = (TextView) convertView
					.findViewById(R.id.tv_name2);
			holder.secondPrice = (TextView) convertView
					.findViewById(R.id.tv_price2);

			holder.firstItemLayout = (LinearLayout) convertView.findViewById(R.id.item1);
			holder.secondItemLayout = (LinearLayout) convertView.findViewById(R.id.item2);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every row has a left item, because getCount never produces a row index past the last
		// even index.
		Goods item = goods.get(2 * position);

		PicassoLoader.loadImageResizedWithError(activity, item.getImgurl(),
				holder.firstImage, imageSize, imageSize);
		holder.firstName.setText(item.getGoodsname());
		holder.firstPrice.setText("￥" + item.getMinprice());

		// A new listener on each bind, so a recycled row opens the goods it is showing now, not
		// the goods it showed before.
		holder.firstItemLayout.setOnClickListener(new FirstGoodsClickListener(this, item));

		// With 5 goods, row 2 checks 5 > 5, which is false, so the right cell is hidden.
		if (goods.size() > 2 * position + 1) {
			holder.secondItemLayout.setVisibility(View.VISIBLE);
			item = goods.get(2 * position + 1);
			holder.secondName.setText(item.getGoodsname());
			holder.secondPrice.setText("￥" + item.getMinprice());
			PicassoLoader.loadImageResizedWithError(activity, item.getImgurl(),
					holder.secondImage, imageSize, imageSize);
			holder.secondItemLayout.setOnClickListener(new SecondGoodsClickListener(this, item));
		} else {
			// INVISIBLE rather than GONE keeps the empty cell's space, so the left item stays half
			// width.
			holder.secondItemLayout.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		LinearLayout firstItemLayout;
		LinearLayout secondItemLayout;
		ImageView firstImage;
		ImageView secondImage;
		TextView firstName;
		TextView secondName;
		TextView firstPrice;
		TextView secondPrice;
	}
}
