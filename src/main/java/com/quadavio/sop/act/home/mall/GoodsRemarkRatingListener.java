/*
 * Applies the same rating-to-label mapping as the per-row listener, but takes the label TextView
 * straight from the rating bar's tag and stores no score. Non-whole ratings leave the text as is.
 */
package com.quadavio.sop.act.home.mall;

import android.widget.RatingBar;
import android.widget.TextView;

class GoodsRemarkRatingListener implements RatingBar.OnRatingBarChangeListener {
	
	final GoodsRemarkAddAct activity;
	
	GoodsRemarkRatingListener(GoodsRemarkAddAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		TextView t = (TextView) ratingBar.getTag();
		if (rating == 1 || rating == 0 || rating == 2) {
			t.setText("差评");
		} else if (rating == 3 || rating == 4) {
			t.setText("中评");
		} else if (rating == 5) {
			t.setText("完美");
		}
	}
}
