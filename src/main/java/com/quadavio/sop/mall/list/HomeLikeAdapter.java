/*
 * Lists HomeLikeItem entries one per row, each with a square image about half the screen width, a
 * title and a price taken from getParam. Tapping a row opens the goods detail screen for that item
 * through HomeLikeClickListener. The list is kept by reference, so outside changes show after
 * notifyDataSetChanged.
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
import com.quadavio.sop.model.HomeLikeItem;
import com.quadavio.sop.util.DensityUtils;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.ScreenUtils;

import java.util.List;

public class HomeLikeAdapter extends BaseListAdapter {

	Activity activity;
	List<HomeLikeItem> items;
	int imageSize;
	LinearLayout.LayoutParams imageLayoutParams ;

	public HomeLikeAdapter(Activity activity, List<HomeLikeItem> items) {
		this.activity = activity;
		// Not checked for null; a null list makes getCount throw.
		this.items = items;

		// Same sizing as GoodsPairAdapter: half the screen width minus 14 dp, shared by all image
		// views.
		imageSize = ScreenUtils.getScreenWidth(activity) / 2 - DensityUtils.dpToPx(14.0F);
		imageLayoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.mall_goods_item, null);
			convertView.setTag(holder);
			holder.image = (ImageView) convertView
					.findViewById(R.id.imageView1);

			holder.image.setLayoutParams(imageLayoutParams);

			holder.title = (TextView) convertView.findViewById(R.id.tv_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeLikeItem good = items.get(position);

		holder.title.setText(good.getTitle());

		// The price text comes from getParam, prefixed with the yuan sign.
		holder.price.setText("￥" + good.getParam());
		PicassoLoader.loadImageResizedWithError(activity, good.getImglarurl(),
				holder.image, imageSize, imageSize);

		// The listener goes on the whole row and is replaced on each bind, so recycled rows open
		// the item they now show.
		convertView.setOnClickListener(new HomeLikeClickListener(this, good));

		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView price;
	}
}
