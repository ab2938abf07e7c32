/*
 * When the share-creation request succeeds, parses the returned JSON into the share address and
 * shares it right away through the way fixed at construction. Errors and responses for other
 * addresses are ignored.
 */
package com.quadavio.sop.util;

import android.app.Activity;

class ShareWayCallback implements ApiCallback {
		private final CommonShare share;
		private final Activity activity;
		private final CommonShare.ShareWay shareWay;

		ShareWayCallback(CommonShare share, Activity activity, CommonShare.ShareWay shareWay) {
			this.share = share;
			this.activity = activity;
			this.shareWay = shareWay;
		}

		@Override
		public void onSuccess(String url, String json, Object tag) {
			if (url == "common/share/create") {
				String shareUrl = JsonUtil.parseObject(json, String.class);
				share.shareTo(activity,shareWay, shareUrl);
			}
		}

		@Override
		public void onError(String url, String error, Object tag) {
		}
	}
