/*
 * Turns a tap on one of the share dialog's items into a share call. Every click first dismisses
 * the shared dialog, then maps the view id to a ShareWay and passes the activity and stored text
 * to shareTo. Any id not listed only dismisses the dialog.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.view.View;

import com.quadavio.sop.R;

class ShareItemClickListener implements View.OnClickListener {
		private final CommonShare share;
		private final Activity activity;
		private final String text;

		ShareItemClickListener(CommonShare share, Activity activity,
				String shareUrl) {
			this.share = share;
			this.activity = activity;
			// The shareUrl argument is stored as text and passed unchanged to every share way.
			this.text = shareUrl;
		}

		@Override
		public void onClick(View v) {
			share.dialog.dismiss();
			switch (v.getId()) {
			case R.id.linShareQQfeiend:
				share.shareTo(activity,CommonShare.ShareWay.QQ, text);
				break;
			case R.id.linShareQzone:
				share.shareTo(activity,CommonShare.ShareWay.QQ_ZONE, text);
				break;
			case R.id.linShareWechatFriend:
				share.shareTo(activity,CommonShare.ShareWay.WX, text);
				break;
			case R.id.linShareWechatMoments:
				share.shareTo(activity,CommonShare.ShareWay.WX_CIRCLE, text);
				break;
			case R.id.linShareStblFriend:
				share.shareTo(activity,CommonShare.ShareWay.STBL, text);
				break;
			case R.id.linShareStblBarcode:
				share.shareTo(activity,CommonShare.ShareWay.QR_CODE, text);
				break;

			}

		}
	}
