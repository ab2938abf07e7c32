package com.quadavio.sop.act.home.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quadavio.sop.common.ViewHolder;

class CouponItemClickListener implements View.OnClickListener {
	
	final MallCouponAct.TicketAdapter holder;
	
	CouponItemClickListener(MallCouponAct.TicketAdapter holder) {
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks act only when isUse is set. The row's tag is its ViewHolder, which holds the position, and
		// index is passed back unchanged.
		if (holder.activity.isUse) {
			int position = ((ViewHolder) v.getTag()).getPosition();
			Intent intent = new Intent();
			intent.putExtra("item", holder.tickets.get(position));
			intent.putExtra("index", holder.activity.index);
			holder.activity.setResult(Activity.RESULT_OK, intent);
			holder.activity.finish();
		}
	}
}
