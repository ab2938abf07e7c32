/*
 * Handles the share-creation response. On success it parses the JSON as a share address string and
 * opens the share dialog with it. The loading dialog is dismissed first on both success and error.
 */
package com.quadavio.sop.util;

import android.app.Activity;

import com.quadavio.sop.dialog.LoadingDialog;

class ShareDialogCallback implements ApiCallback {
		private final CommonShare share;
		private final LoadingDialog dialog;
		private final Activity activity;

		ShareDialogCallback(CommonShare share, LoadingDialog dialog,
				Activity activity) {
			this.share = share;
			this.dialog = dialog;
			this.activity = activity;
		}

		@Override
		public void onSuccess(String url, String json, Object tag) {
			dialog.dismiss();
			if (url == "common/share/create") {
				String shareUrl = JsonUtil.parseObject(json, String.class);
				share.showShareDialog(activity, shareUrl);
			}
		}

		@Override
		public void onError(String url, String error, Object tag) {
			dialog.dismiss();
		}
	}
