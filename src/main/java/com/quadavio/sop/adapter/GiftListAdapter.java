/*
 * Builds rows for a gift list, each showing the gift image, its name and a value line. The value
 * line is HTML: the amount in bold red, followed by a currency label picked from the gift's
 * currency type code, rendered through Html.fromHtml. Rows are recycled through a GiftViewHolder
 * stored as the view tag.
 */
package com.quadavio.sop.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.BaseListAdapter;
import com.quadavio.sop.item.Gift;
import com.quadavio.sop.util.PicassoLoader;

import java.util.List;

public class GiftListAdapter extends BaseListAdapter {

	Context context;

	List<Gift> gifts;

	public GiftListAdapter(Context context, List<Gift> gifts) {
		this.context = context;
		// The caller's list is held directly, so getCount and getView see its later changes,
		// though nothing here triggers a redraw for them.
		this.gifts = gifts;
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return getGift(position);
	}

	public Gift getGift(int position) {
		return gifts.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GiftViewHolder holder;
		if (convertView == null) {
			holder = new GiftViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gift_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.value = (TextView) convertView.findViewById(R.id.value);
			convertView.setTag(holder);
		} else {
			holder = (GiftViewHolder) convertView.getTag();
		}

		Gift gift = gifts.get(position);
		String money = "";
		// Only codes 0, 1 and 2 have a label; any other code leaves money empty, so just the
		// amount is shown.
		switch (gift.getCurrencytype()) {
		case 0:
			money="人民币";
			break;
		case 1:
			money="金豆";
			break;
		case 2:
			money="绿豆";
			break;
		default:
			break;
		}
		String value = "对方获<font color='#ff0000'><b>" + gift.getValue()
				+ "</b></font>"+money;
	
		PicassoLoader.loadImage(context, gift.getGiftimg(), holder.image);
		holder.name.setText(gift.getGiftname());
		holder.value.setText(Html.fromHtml(value));

		return convertView;
	}

	class GiftViewHolder {
		ImageView image;
		TextView name;
		TextView value;
	}
}
